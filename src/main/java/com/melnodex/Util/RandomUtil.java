package com.melnodex.Util;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The old version's server addresses and small helpers.
 */
public class RandomUtil
{
	/** Base of the old web service; WebServiceClient posts to WebServiceUrl + "WebService/" + name. */
	public static String WebServiceUrl = "http://www.webservice.example/";
	/** Base of the images the web service names by relative path. */
	public static String imgUrl = "http://www.webservice.example/";
	/** Invitation page; the caller appends the inviter's code. */
	public static String Url = "http://www.webservice.example/Share/Index?code=";
	/** Task share page; the caller appends the task id and "&ddid=". */
	public static String ConUrl = "http://www.webservice.example/Share/Task?id=";
	/** Daily-surprise share page; the caller appends the offer id and "&ddid=". */
	public static String ConUrl2 = "http://www.webservice.example/Share/Surprise?id=";
	/** Base of the app download; the caller appends the path the update check returns. */
	public static String VoiceUrl = "http://www.webservice.example/";

	/**
	 * The mobile operator of a phone number, from its first three digits: "移动", "联通" or "电信",
	 * "未知" for any other prefix.
	 */
	public static String GetWhatOperations(int prefix)
	{
		switch (prefix)
		{
		case 134: case 135: case 136: case 137: case 138: case 139: case 147: case 150: case 151:
		case 152: case 157: case 158: case 159: case 178: case 182: case 183: case 184: case 187:
		case 188: case 198:
			return "移动";
		case 130: case 131: case 132: case 145: case 155: case 156: case 166: case 175: case 176:
		case 185: case 186:
			return "联通";
		case 133: case 149: case 153: case 173: case 177: case 180: case 181: case 189: case 199:
			return "电信";
		default:
			return "未知";
		}
	}

	/** The current time as "yyyy-MM-dd HH:mm:ss". */
	public static String getCurrentDate()
	{
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}

	/** The app's versionName, or "" when it cannot be read. */
	public static String getVersion(Context context)
	{
		try
		{
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return info.versionName == null ? "" : info.versionName;
		} catch (Exception e)
		{
			e.printStackTrace();
			return "";
		}
	}
}
