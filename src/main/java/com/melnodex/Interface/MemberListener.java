package com.melnodex.Interface;

/**
 * Callback with the index of the chosen item.
 */
public interface MemberListener
{
	public void onMemberSelected(int position);
}
