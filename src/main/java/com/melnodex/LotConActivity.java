/*
 * Shows one entry as a page with a title bar. The title comes from the "tt" extra, and the "json"
 * extra is rendered in a WebView as HTML with every square bracket removed. The back button
 * finishes the activity, and onDestroy nulls the held references.
 */
package com.melnodex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.melnodex.Util.SystemBarTintManager;
import com.torbeto.R;

public class LotConActivity extends Activity implements View.OnClickListener{
	private WebView webView;
	private Button button = null;
	private TextView tv_titile = null;
	private Intent intent = null;
	private String json = null;
	@Override
	@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_lotcon);
		if (Build.VERSION.SDK_INT >= 19){
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintColor(Color.parseColor("#48c3fe"));
		 }
		intent = getIntent();
		json = intent.getStringExtra("json");
		tv_titile = (TextView) findViewById(R.id.tv_titile);
		webView = (WebView) findViewById(R.id.webview);
		tv_titile.setText(intent.getStringExtra("tt"));
		button = (Button) findViewById(R.id.back);
		button.setOnClickListener(this);
		// Every '[' and ']' in the string is removed, not only the outer pair; "json" must be
		// present, since calling replace on a null string throws a NullPointerException.
		webView.loadDataWithBaseURL(null,json.replace("[", "").replace("]", ""),"text/html", "utf-8", null);
		// 设置使支持javascript脚本
		webView.getSettings().setJavaScriptEnabled(true);
        webView.requestFocus();
	}
	/**
	 * Nulls every field after the activity is done.
	 */
	private void Clear(){
		button = null;
		tv_titile = null;
		intent = null;
		json = null;
		webView=null;
		System.gc();
	}
	@Override
	protected void onDestroy() {
		Clear();
		super.onDestroy();
	}
	@Override
	public void onClick(View v) {
		
		 finish();
	}
	

	
}
