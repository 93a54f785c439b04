/*
 * Plain holder of one offer's values. Each value is a String with a getter and a setter that do no
 * checks, so every field stays null until it is set, and times, counts and stock are kept as text.
 */
package com.melnodex.entity;

/**
 * A daily-surprise offer. Fields are named as the web-service JSON keys (written back with Gson
 * and read again with JSONObject).
 */
public class DailySurpriseDate
{
	/**
	 * No annotations map names here, so renaming a field or its accessors changes the key Gson
	 * writes and no longer matches the key JSONObject reads.
	 */
	private String Id;
	private String Title;
	private String Img;
	private String Info;
	private String InfoImg;
	private String Contents;
	private String Address;
	private String Tel;
	private String Location;
	private String MerchantId;
	/**
	 * STime and ETime are kept as text in the form the reply gives; nothing here parses or orders
	 * them.
	 */
	private String STime;
	private String ETime;
	private String Addtime;
	private String Sort;
	private String State;
	private String DataState;
	/**
	 * BrowseCount and Participation are text, so any comparison or arithmetic needs parsing by the
	 * caller, and that parsing must handle null.
	 */
	private String BrowseCount;
	private String Participation;
	/**
	 * EvaluationList is a single String, not a list type, so any nested content stays unparsed in
	 * this class.
	 */
	private String EvaluationList;
	/**
	 * Lowercase unlike its neighbours; as a key name it must keep this exact case, because JSON
	 * keys are case-sensitive.
	 */
	private String stock;
	/**
	 * The class gives up1 to up6 no meaning of its own; they hold whatever the caller stores, and
	 * they are null when nothing is stored.
	 */
	private String up1;
	private String up2;
	private String up3;
	private String up4;
	private String up5;
	private String up6;

	/**
	 * Each getter returns the stored reference as it is, null included, and each setter overwrites
	 * the field without any check.
	 */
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

	public String getImg()
	{
		return Img;
	}

	public void setImg(String Img)
	{
		this.Img = Img;
	}

	public String getInfo()
	{
		return Info;
	}

	public void setInfo(String Info)
	{
		this.Info = Info;
	}

	public String getInfoImg()
	{
		return InfoImg;
	}

	public void setInfoImg(String InfoImg)
	{
		this.InfoImg = InfoImg;
	}

	public String getContents()
	{
		return Contents;
	}

	public void setContents(String Contents)
	{
		this.Contents = Contents;
	}

	public String getAddress()
	{
		return Address;
	}

	public void setAddress(String Address)
	{
		this.Address = Address;
	}

	public String getTel()
	{
		return Tel;
	}

	public void setTel(String Tel)
	{
		this.Tel = Tel;
	}

	public String getLocation()
	{
		return Location;
	}

	public void setLocation(String Location)
	{
		this.Location = Location;
	}

	public String getMerchantId()
	{
		return MerchantId;
	}

	public void setMerchantId(String MerchantId)
	{
		this.MerchantId = MerchantId;
	}

	public String getSTime()
	{
		return STime;
	}

	public void setSTime(String STime)
	{
		this.STime = STime;
	}

	public String getETime()
	{
		return ETime;
	}

	public void setETime(String ETime)
	{
		this.ETime = ETime;
	}

	public String getAddtime()
	{
		return Addtime;
	}

	public void setAddtime(String Addtime)
	{
		this.Addtime = Addtime;
	}

	public String getSort()
	{
		return Sort;
	}

	public void setSort(String Sort)
	{
		this.Sort = Sort;
	}

	public String getState()
	{
		return State;
	}

	public void setState(String State)
	{
		this.State = State;
	}

	public String getDataState()
	{
		return DataState;
	}

	public void setDataState(String DataState)
	{
		this.DataState = DataState;
	}

	public String getBrowseCount()
	{
		return BrowseCount;
	}

	public void setBrowseCount(String BrowseCount)
	{
		this.BrowseCount = BrowseCount;
	}

	public String getParticipation()
	{
		return Participation;
	}

	public void setParticipation(String Participation)
	{
		this.Participation = Participation;
	}

	public String getEvaluationList()
	{
		return EvaluationList;
	}

	public void setEvaluationList(String EvaluationList)
	{
		this.EvaluationList = EvaluationList;
	}

	public String getStock()
	{
		return stock;
	}

	public void setStock(String stock)
	{
		this.stock = stock;
	}

	public String getUp1()
	{
		return up1;
	}

	public void setUp1(String up1)
	{
		this.up1 = up1;
	}

	public String getUp2()
	{
		return up2;
	}

	public void setUp2(String up2)
	{
		this.up2 = up2;
	}

	public String getUp3()
	{
		return up3;
	}

	public void setUp3(String up3)
	{
		this.up3 = up3;
	}

	public String getUp4()
	{
		return up4;
	}

	public void setUp4(String up4)
	{
		this.up4 = up4;
	}

	public String getUp5()
	{
		return up5;
	}

	public void setUp5(String up5)
	{
		this.up5 = up5;
	}

	public String getUp6()
	{
		return up6;
	}

	public void setUp6(String up6)
	{
		this.up6 = up6;
	}
}
