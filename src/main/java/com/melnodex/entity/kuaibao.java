package com.melnodex.entity;

/**
 * A bulletin or notice. Fields are named as the web-service JSON keys, because the screens
 * write it back with Gson and read it again with JSONObject; json keeps the item's original JSON.
 */
public class kuaibao
{
	private String Id;
	private String Title;
	private String AddTime;
	private String Contents;
	private String Counts;
	private String Json;

	public String getId()
	{
		return Id;
	}

	public void setId(String Id)
	{
		this.Id = Id;
	}

	public String getTitle()
	{
		return Title;
	}

	public void setTitle(String Title)
	{
		this.Title = Title;
	}

	public String getAddTime()
	{
		return AddTime;
	}

	public void setAddTime(String AddTime)
	{
		this.AddTime = AddTime;
	}

	public String getContents()
	{
		return Contents;
	}

	public void setContents(String Contents)
	{
		this.Contents = Contents;
	}

	public String getCounts()
	{
		return Counts;
	}

	public void setCounts(String Counts)
	{
		this.Counts = Counts;
	}

	public String getJson()
	{
		return Json;
	}

	public void setJson(String Json)
	{
		this.Json = Json;
	}
}
