/*
 * Shows a splash image from the app assets, waits three seconds, then opens one of two screens and
 * closes itself. The delayed task compares the version name stored through GetData with the
 * installed package's versionName. If they differ, it opens the help screen and stores the current
 * version, so the help screen appears once per new version. If they match, it opens the main
 * screen. Leaving the splash early finishes it in onPause, and onDestroy then removes the pending
 * task, so neither next screen is opened.
 */
package com.melnodex;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ImageView;

import com.melnodex.GetsetDate.GetData;
import com.melnodex.GetsetDate.SetData;
import com.melnodex.Util.SystemBarTintManager;
import com.melnodex.application.ApplicationExt;
import com.torbeto.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/*
 * 加载页面
 * */
public class LoadingActivity extends Activity
{
	
	Intent intent;
	
	String Id;
	
	String title;
	
	ImageView imageView = null;
	
	private DisplayImageOptions options;
	
	/**
	 * Bound to the thread that creates the activity, so the delayed Runnable runs on the UI thread
	 * and can start activities directly.
	 */
	private Handler handler = new Handler();

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_loading);
		
		if (android.os.Build.VERSION.SDK_INT >= 19)
		{
			// 透明状态栏
			SystemBarTintManager tintManager = new SystemBarTintManager(this);     
			// enable status bar tint     
			tintManager.setStatusBarTintEnabled(true);
			// 设置一个颜色给系统栏
			tintManager.setStatusBarTintColor(Color.parseColor("#48c3fe"));
		}
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.build();
		
		imageView = (ImageView)findViewById(R.id.img);
		// The image is cached in memory and on disk and decoded as RGB_565 with in-sample scaling,
		// which keeps the full-screen bitmap small.
		ApplicationExt.imageLoader.displayImage("assets://"+"loading .png", imageView, options);
		
		handler.postDelayed(new Runnable()
		{
		
			@Override
			public void run()
			{
				// getVersion() returns null if the package lookup fails, and equals(null) is
				// false, so that case also takes the help-screen branch. Example: stored "1.0",
				// installed "1.1", so the help screen opens and "1.1" is saved.
				if (!GetData.getVersion(LoadingActivity.this).equals(getVersion()))
				{
					intent = new Intent(LoadingActivity.this, com.torbeto.view.HelpActivity.class);
					overridePendingTransition(R.anim.zoom_out, R.anim.zoom_in);
					startActivity(intent);
					
					SetData.setVersion(LoadingActivity.this, getVersion());
					
					finish();
				}
				else
				{
					intent = new Intent(LoadingActivity.this, com.torbeto.view.MainActivity.class);
					overridePendingTransition(R.anim.zoom_out, R.anim.zoom_in);
					startActivity(intent);
					
					finish();
				}
				
			}
		},3000); 
	}
	
	/**
	 * Returns the installed versionName, or null when the package lookup throws.
	 */
	private String getVersion()
	{
		String versionName;
        try
        {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			versionName = info.versionName;
		} catch (Exception e)
		{
			e.printStackTrace();
			versionName = null;
		}                                                                
    	return versionName; 	
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		finish();
	}
	@Override 
	protected void onDestroy()
	{
		super.onDestroy();
		// Passing null removes every pending callback on this handler, including the 3000 ms
		// navigation task.
		handler.removeCallbacksAndMessages(null);
		
		imageView.setImageResource(0);
		imageView = null;
		System.gc();
	}
}
