package com.melnodex.Interface;

/**
 * Callback of the dialogs that hand back one text (a result or a typed code).
 */
public interface EdMemberListener
{
	public void onMemberSelected(String str);
}
