package com.melnodex.Interface;

/**
 * Callback of MyMessageDialog: the typed text and the number of the field it was opened for.
 */
public interface MymessageMemberListener
{
	public void onMemberSelected(String str, int num);
}
