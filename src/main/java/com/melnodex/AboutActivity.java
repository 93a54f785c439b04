/*
 * Shows a text page whose title comes from the launching intent. The title extra labels the header
 * and is also sent as the title parameter of UserAgreementService. When the JSON reply arrives,
 * each entry not marked result "false" has its date text loaded into the WebView as HTML with
 * JavaScript on. onDestroy runs Clear, which cancels the request and drops view references.
 */
package com.melnodex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.melnodex.Interface.WebServiceDataDownloadListListener;
import com.melnodex.Util.SystemBarTintManager;
import com.melnodex.asytask.WebServiceJsonTask;
import com.torbeto.R;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 关于我们
 *
 */
public class AboutActivity extends Activity implements WebServiceDataDownloadListListener {
	private Button button=null;//返回
	private WebServiceJsonTask jsonTask1=null;
	private WebView webView;
	private TextView textView=null;
	private Intent intent=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android refuses window features once content has
		// been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_about);
		if (Build.VERSION.SDK_INT >= 19) {
        	SystemBarTintManager tintManager = new SystemBarTintManager(this);
    		tintManager.setStatusBarTintEnabled(true);
    		tintManager.setStatusBarTintColor(Color.parseColor("#48c3fe"));
		}
		intent=getIntent();
		textView = (TextView) findViewById(R.id.tv_titile);
		// The same title extra is reused below as the request's title parameter, so the header and
		// the fetched page always match.
		textView.setText(intent.getStringExtra("标题"));
		webView = (WebView) findViewById(R.id.webview);
		//获取用户服务协议
		jsonTask1 = new WebServiceJsonTask(AboutActivity.this, "获取中......","UserAgreementService;title'"+intent.getStringExtra("标题")+";");
		jsonTask1.execute();
		jsonTask1.setDataDownloadListener(this);
		button=(Button) findViewById(R.id.back);
		button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		
	}
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void dataDownloadedSuccessfully1(Object data, String WebServiceName) {
		Log.e("关于我们相关数据：", data.toString());
		Log.e("接口名称：", WebServiceName);
		JSONArray jsonObject;
		try {
			jsonObject = new JSONArray(data.toString());
			for (int i = 0; i < jsonObject.length(); i++) {
                //获取json对象
                if(jsonObject.getJSONObject(i).getString("result").equals("false")){
               
                }else{
                	 // Every square bracket is stripped from the date text before it is rendered
                	 // with a null base URL.
                	 webView.loadDataWithBaseURL(null, jsonObject.getJSONObject(i).getString("date").toString().replace("[", "").replace("]", ""), "text/html", "utf-8", null);
					 WebSettings webSettings = webView.getSettings();
					 webSettings.setJavaScriptEnabled(true); 
					 webView.requestFocus();
                }
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	private void Clear(){
		button=null;
		textView=null;
		intent=null;
		webView=null;
		// Cancels the download only if it is not already cancelled, then drops every reference.
		if(jsonTask1!=null&&!jsonTask1.isCancelled()){
			jsonTask1.cancel(true);
		}
		jsonTask1=null;
		System.gc();
	}
	@Override
	protected  void onDestroy() {
		Clear();
		super.onDestroy();
	}
}
