/*
 * Plain holder for one comment's avatar, title, content and submit time, reachable through the
 * public fields or the matching getters and setters.
 */
package com.melnodex.entity;

public class PingLun {
	public String HeadImgs;// 评论头像
	public String Title;// 评论标题
	public String CONTENTS;// 评论内容
	public String SUBMITTIMES;// 评论时间

	/**
	 * Accessors read and write the public fields directly, so both paths share one value.
	 */
	public String getHeadImgs() {
		return HeadImgs;
	}

	public void setHeadImgs(String headImgs) {
		HeadImgs = headImgs;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getSUBMITTIMES() {
		return SUBMITTIMES;
	}

	public void setSUBMITTIMES(String sUBMITTIMES) {
		SUBMITTIMES = sUBMITTIMES;
	}

	public String getCONTENTS() {
		return CONTENTS;
	}

	public void setCONTENTS(String cONTENTS) {
		CONTENTS = cONTENTS;
	}


}
