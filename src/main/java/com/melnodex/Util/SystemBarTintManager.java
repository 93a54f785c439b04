package com.melnodex.Util;

import android.app.Activity;
import android.os.Build;

/**
 * Tints the status bar of an activity. The old screens pass a colour value (Color.parseColor) to
 * setStatusBarTintResource, so it is taken as a colour. Nothing happens before Android 5.0 or while
 * the tint is not enabled.
 */
public class SystemBarTintManager
{
	private Activity mActivity;
	private boolean mEnabled;

	public SystemBarTintManager(Activity activity)
	{
		mActivity = activity;
	}

	public void setStatusBarTintEnabled(boolean enabled)
	{
		mEnabled = enabled;
	}

	public void setStatusBarTintResource(int color)
	{
		if (mEnabled && Build.VERSION.SDK_INT >= 21)
		{
			mActivity.getWindow().setStatusBarColor(color);
		}
	}
}
