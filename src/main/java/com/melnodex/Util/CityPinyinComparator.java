package com.melnodex.Util;

import com.melnodex.entity.GroupMemberBean;

import java.util.Comparator;

/**
 * Sorts by sort letter, with "#" (names that do not start with A-Z) last.
 */
public class CityPinyinComparator implements Comparator<GroupMemberBean>
{
	public int compare(GroupMemberBean o1, GroupMemberBean o2)
	{
		if (o1.getSortLetters().equals("#") && !o2.getSortLetters().equals("#"))
		{
			return 1;
		}
		if (!o1.getSortLetters().equals("#") && o2.getSortLetters().equals("#"))
		{
			return -1;
		}
		return o1.getSortLetters().compareTo(o2.getSortLetters());
	}
}
