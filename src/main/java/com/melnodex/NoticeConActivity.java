/*
 * Shows one notice handed over as a JSON string in the "json" intent extra. onCreate binds the
 * views and then calls getJson, which loads the "Contents" HTML into the WebView and fills the
 * title, time and read-count labels. The back button finishes the screen. onDestroy runs Clear
 * before the framework teardown, dropping view references and cancelling jsonTask1 if one is set.
 */
package com.melnodex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.melnodex.Util.SystemBarTintManager;
import com.melnodex.asytask.WebServiceJsonTask;
import com.torbeto.R;

import org.json.JSONObject;

public class NoticeConActivity extends Activity implements OnClickListener {

	private Button button = null;
	private WebServiceJsonTask jsonTask1 = null;
	private TextView textView1 = null; // 标题
	private TextView textView2 = null; // 时间
	private TextView textView3 = null; // 阅读次数
	private Intent intent = null;
	private String json = null;
	private WebView webView;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_noticecon);

		if (Build.VERSION.SDK_INT >= 19) {
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintColor(Color
					.parseColor("#48c3fe"));// 设置状态栏颜色
		}

		intent = getIntent();
		// If the extra is absent or is not valid JSON, the failure is caught inside getJson and
		// the views keep their layout defaults.
		json = intent.getStringExtra("json");

		textView1 = (TextView) findViewById(R.id.tv1);
		textView2 = (TextView) findViewById(R.id.tv2);
		textView3 = (TextView) findViewById(R.id.tv4);
		webView = (WebView) findViewById(R.id.webview);
		button = (Button) findViewById(R.id.back);
		button.setOnClickListener(this);

		getJson(json);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void getJson(String Json) {

		try {
			JSONObject jsonObject = new JSONObject(Json);

			// With a null base URL the HTML has no origin for relative links. The replace calls
			// strip every square bracket anywhere in the text, not only the outer pair, so
			// "[<p>a[1]</p>]" becomes "<p>a1</p>".
			webView.loadDataWithBaseURL(null,
					jsonObject.getString("Contents").replace("[", "").replace("]", "")
				, "text/html", "utf-8", null);
			
			 // JavaScript is switched on for this WebView's settings only, so scripts embedded in
			 // the notice HTML can run.
			 WebSettings webSettings = webView.getSettings();  
	         webSettings.setJavaScriptEnabled(true); 
	         
	         webView.requestFocus();
			
			textView1.setText(jsonObject.getString("Title"));
			// Every 'T' in the value becomes a space, so a value shaped like "yyyy-MM-ddTHH:mm:ss"
			// shows as a date and time separated by a space.
			textView2.setText(jsonObject.getString("AddTime").replace("T", " "));
			textView3.setText("阅读 " + jsonObject.getString("Counts"));

		} catch (Exception e) {
			// All keys are read inside one try block, so a missing key stops the remaining steps.
			// For example, a missing "Title" leaves the time and count unset, but the HTML has
			// already been loaded.
			e.printStackTrace();
		}
	}

	/**
	 * Nulls every view and data field and cancels jsonTask1 when it exists and is not already
	 * cancelled. It runs from onDestroy, before super.onDestroy.
	 */
	private void Clear() {
		button = null;
		textView1 = null;
		textView2 = null;
		textView3 = null;
		intent = null;
		json = null;
		webView = null;

		if (jsonTask1 != null) {
			if (!jsonTask1.isCancelled()) {
				jsonTask1.cancel(true);
			}
		}
		jsonTask1 = null;

		System.gc();
	}

	@Override
	protected void onDestroy() {
		Clear();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Only the back button registers this listener, so any click here closes the notice.
		finish();
	}
}
