package com.melnodex.Util;

import android.app.Activity;
import android.os.Build;

/**
 * Tints the status bar of an activity with a colour value. Nothing happens before Android 5.0 or
 * while the tint is not enabled.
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

	public void setStatusBarTintColor(int color)
	{
		if (mEnabled && Build.VERSION.SDK_INT >= 21)
		{
			mActivity.getWindow().setStatusBarColor(color);
		}
	}
}
