package com.melnodex.entity;

/**
 * A car model of the car list: id, name and the letter it is sorted under (A-Z or #).
 */
public class GroupMemberBean
{
	private String Id;
	private String Name;
	private String SortLetters;

	public String getId()
	{
		return Id;
	}

	public void setId(String Id)
	{
		this.Id = Id;
	}

	public String getName()
	{
		return Name;
	}

	public void setName(String Name)
	{
		this.Name = Name;
	}

	public String getSortLetters()
	{
		return SortLetters;
	}

	public void setSortLetters(String SortLetters)
	{
		this.SortLetters = SortLetters;
	}
}
