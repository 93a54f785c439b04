/*
 * Plain holder of one task's values. Each value is a String with a getter and a setter that do no
 * checks, so every field stays null until it is set, and numbers, times and links are kept as
 * unparsed text.
 */
package com.melnodex.entity;

/**
 * A task of the earn zone. Fields are named as the web-service JSON keys (written back with Gson
 * and read again with JSONObject).
 */
public class ZhuanQuModel
{
	/**
	 * No annotations map names here, so renaming a field or its accessors changes the key Gson
	 * writes and breaks the match with the key JSONObject reads.
	 */
	private String Id;
	private String Title;
	private String TypeId;
	private String MerchantId;
	/**
	 * The spelling MarchantName is kept in the field and in its getter and setter; as a key name
	 * it must stay exactly this way.
	 */
	private String MarchantName;
	/**
	 * Question, A1 to A4 and RightKey are stored as given; this class checks nothing among them.
	 */
	private String Question;
	private String A1;
	private String A2;
	private String A3;
	private String A4;
	private String RightKey;
	private String Flow;
	/**
	 * Flow is text, so a caller that adds or compares it must parse it first and must handle null
	 * or non-numeric values.
	 */
	private String Infos;
	private String Teletext;
	/**
	 * URL, LinkUrl and ExternalLinks are stored without any format check; an empty or malformed
	 * value reaches whoever opens it.
	 */
	private String URL;
	private String LinkUrl;
	private String ExternalLinks;
	/**
	 * StarTime keeps this spelling as a key name. StarTime, EndTime and Addtime are not parsed or
	 * compared here.
	 */
	private String StarTime;
	private String EndTime;
	private String Addtime;
	private String AreaId;
	private String Sort;
	private String State;
	private String DataState;
	/**
	 * Scount, BrowseCount and TeletextCounts are counts held as text, so the same parsing rule as
	 * for Flow applies.
	 */
	private String Scount;
	private String BrowseCount;
	private String TeletextCounts;
	/**
	 * Finish and YoNAnswer are plain strings with no fixed set of values checked here.
	 */
	private String Finish;
	private String YoNAnswer;
	private String EvaluationList;
	/**
	 * The class gives up1 to up4 no meaning of its own; they hold whatever the caller stores.
	 */
	private String up1;
	private String up2;
	private String up3;
	private String up4;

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

	public String getTypeId()
	{
		return TypeId;
	}

	public void setTypeId(String TypeId)
	{
		this.TypeId = TypeId;
	}

	public String getMerchantId()
	{
		return MerchantId;
	}

	public void setMerchantId(String MerchantId)
	{
		this.MerchantId = MerchantId;
	}

	public String getMarchantName()
	{
		return MarchantName;
	}

	public void setMarchantName(String MarchantName)
	{
		this.MarchantName = MarchantName;
	}

	public String getQuestion()
	{
		return Question;
	}

	public void setQuestion(String Question)
	{
		this.Question = Question;
	}

	public String getA1()
	{
		return A1;
	}

	public void setA1(String A1)
	{
		this.A1 = A1;
	}

	public String getA2()
	{
		return A2;
	}

	public void setA2(String A2)
	{
		this.A2 = A2;
	}

	public String getA3()
	{
		return A3;
	}

	public void setA3(String A3)
	{
		this.A3 = A3;
	}

	public String getA4()
	{
		return A4;
	}

	public void setA4(String A4)
	{
		this.A4 = A4;
	}

	public String getRightKey()
	{
		return RightKey;
	}

	public void setRightKey(String RightKey)
	{
		this.RightKey = RightKey;
	}

	public String getFlow()
	{
		return Flow;
	}

	public void setFlow(String Flow)
	{
		this.Flow = Flow;
	}

	public String getInfos()
	{
		return Infos;
	}

	public void setInfos(String Infos)
	{
		this.Infos = Infos;
	}

	public String getTeletext()
	{
		return Teletext;
	}

	public void setTeletext(String Teletext)
	{
		this.Teletext = Teletext;
	}

	public String getURL()
	{
		return URL;
	}

	public void setURL(String URL)
	{
		this.URL = URL;
	}

	public String getLinkUrl()
	{
		return LinkUrl;
	}

	public void setLinkUrl(String LinkUrl)
	{
		this.LinkUrl = LinkUrl;
	}

	public String getExternalLinks()
	{
		return ExternalLinks;
	}

	public void setExternalLinks(String ExternalLinks)
	{
		this.ExternalLinks = ExternalLinks;
	}

	public String getStarTime()
	{
		return StarTime;
	}

	public void setStarTime(String StarTime)
	{
		this.StarTime = StarTime;
	}

	public String getEndTime()
	{
		return EndTime;
	}

	public void setEndTime(String EndTime)
	{
		this.EndTime = EndTime;
	}

	public String getAddtime()
	{
		return Addtime;
	}

	public void setAddtime(String Addtime)
	{
		this.Addtime = Addtime;
	}

	public String getAreaId()
	{
		return AreaId;
	}

	public void setAreaId(String AreaId)
	{
		this.AreaId = AreaId;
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

	public String getScount()
	{
		return Scount;
	}

	public void setScount(String Scount)
	{
		this.Scount = Scount;
	}

	public String getBrowseCount()
	{
		return BrowseCount;
	}

	public void setBrowseCount(String BrowseCount)
	{
		this.BrowseCount = BrowseCount;
	}

	public String getTeletextCounts()
	{
		return TeletextCounts;
	}

	public void setTeletextCounts(String TeletextCounts)
	{
		this.TeletextCounts = TeletextCounts;
	}

	public String getFinish()
	{
		return Finish;
	}

	public void setFinish(String Finish)
	{
		this.Finish = Finish;
	}

	public String getYoNAnswer()
	{
		return YoNAnswer;
	}

	public void setYoNAnswer(String YoNAnswer)
	{
		this.YoNAnswer = YoNAnswer;
	}

	public String getEvaluationList()
	{
		return EvaluationList;
	}

	public void setEvaluationList(String EvaluationList)
	{
		this.EvaluationList = EvaluationList;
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
}
