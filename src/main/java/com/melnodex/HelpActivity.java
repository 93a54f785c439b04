/*
 * Shows three help pages in a MyScrollLayout, each loaded from an asset image through the shared
 * image loader. Page changes reported by the layout pass through OnViewChange into currentItem.
 * Tapping the third image opens MainActivity and finishes this screen. The back key is consumed,
 * so that tap is the exit this code provides.
 */
package com.melnodex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.melnodex.Controls.MyScrollLayout;
import com.melnodex.Controls.OnViewChangeListener;
import com.melnodex.application.ApplicationExt;
import com.torbeto.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class HelpActivity extends Activity implements OnViewChangeListener {
	private MyScrollLayout mScrollLayout = null;
	ImageView imageView1 = null, imageView2 = null, imageView3 = null;
	private Intent intent = null;
	private int count, currentItem;
	private DisplayImageOptions options;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_help);
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.build();
		initView();
	}

	private void initView() {
		imageView1 = (ImageView) findViewById(R.id.img1);
		imageView2 = (ImageView) findViewById(R.id.img2);
		imageView3 = (ImageView) findViewById(R.id.img3);
		ApplicationExt.imageLoader.displayImage("assets://nhelp1.png", imageView1, options);
		ApplicationExt.imageLoader.displayImage("assets://help2.png", imageView2, options);
		ApplicationExt.imageLoader.displayImage("assets://help3.png", imageView3, options);
		mScrollLayout = (MyScrollLayout) findViewById(R.id.ScrollLayout);
		imageView3.setOnClickListener(onClick);
		currentItem = 0;
		mScrollLayout.SetOnViewChangeListener(this);

	}

	/**
	 * Only img3 is given this listener, so the switch handles just that case.
	 */
	private View.OnClickListener onClick = new View.OnClickListener() {
		@SuppressLint("NewApi")
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.img3:
				intent = new Intent(HelpActivity.this, MainActivity.class);
				overridePendingTransition(R.anim.zoom_out, R.anim.zoom_in);
				startActivity(intent);
				finish();
				break;
			}
		}
	};

	@Override
	public void OnViewChange(int view) {
		setcurrentPoint(view);
	}

	private void setcurrentPoint(int position) {
		// The check guards only the log call; currentItem is overwritten with the reported
		// position in every case.
		if (position >= 0 && position <= count - 1 && currentItem != position) {
			Log.e("currentItem", currentItem + "");
		}
		currentItem = position;
	}

	@Override
	protected void onDestroy() {
		mScrollLayout = null;
		// The image drawables are dropped before the references are nulled, so the views stop
		// holding the loaded bitmaps.
		imageView1.setImageResource(0);
		imageView2.setImageResource(0);
		imageView3.setImageResource(0);
		imageView1 = null;
		imageView2 = null;
		imageView3 = null;
		intent = null;
		System.gc();
		super.onDestroy();
		
	}

	// Swallows the back key press so the help screens cannot be left with it
	public boolean dispatchKeyEvent(KeyEvent event) {
		System.out.println("4--------------------" + event.getKeyCode() + "---------------------"
				+ event.getAction());
		// Key code 4 is the back key and action 0 is ACTION_DOWN. Only the down event is consumed;
		// the matching up event and all other keys still reach super.
		if (event.getKeyCode() == 4 && event.getAction() == 0) {
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
}
