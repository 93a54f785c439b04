package com.melnodex.Util;

import android.app.Activity;

/**
 * Image loader bound to one activity. The old adapters create it; the images themselves are shown
 * through ApplicationExt.imageLoader.
 */
public class ImageLoader
{
	private Activity mActivity;

	public ImageLoader(Activity activity)
	{
		mActivity = activity;
	}
}
