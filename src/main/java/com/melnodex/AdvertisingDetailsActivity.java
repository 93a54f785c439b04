/*
 * Shows an advert's detail page in a WebView. onCreate reads the saved user id and location, then
 * sends them with the advert type and link id from the intent to GetAdvertisementCarouselInfo.
 * When the reply comes, a non-empty Link extra takes over: that URL is opened directly and the
 * reply is not used. Otherwise each Contents field in the reply's date array is rendered as HTML.
 * Clear, run from onDestroy, cancels the request and drops references.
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
import android.webkit.WebViewClient;
import android.widget.Button;

import com.melnodex.GetsetDate.GetData;
import com.melnodex.Interface.WebServiceDataDownloadListListener;
import com.melnodex.Util.SystemBarTintManager;
import com.melnodex.asytask.WebServiceJsonTask;
import com.torbeto.R;

import org.json.JSONArray;
import org.json.JSONException;

/***
 * 图文信息展示
 */
public class AdvertisingDetailsActivity extends Activity implements
		View.OnClickListener, WebServiceDataDownloadListListener {

	private Button button = null;// 返回
	private WebServiceJsonTask jsonTask1 = null;
	private WebView webView;
	private Intent intent = null;
	private String[] MyMessage = null;// 用户信息解析用
	/**
	 * User id sent with the request; "0" when no saved user message exists.
	 */
	private String Id = null;// 用户Id
	/**
	 * Read from the intent; a non-empty value makes the page show this URL instead of the
	 * downloaded contents.
	 */
	private String Link = null;
	private String Up2=null;
	/**
	 * 获取广告相关数据
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_advertisingdetails);
		if (Build.VERSION.SDK_INT >= 19) {
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintColor(Color.parseColor("#48c3fe"));
		}
		// 获取用户信息
		if (!GetData.getMyMessage(AdvertisingDetailsActivity.this).equals("")) {
			MyMessage = GetData.getMyMessage(AdvertisingDetailsActivity.this)
					.split(",");
			Id = MyMessage[0];
		} else {
			Id = "0";
		}
		intent = getIntent();
		Link=intent.getStringExtra("Link");
		Up2=intent.getStringExtra("Up2");
		webView = (WebView) findViewById(R.id.webview);
		// The stored address is split at "#" and its second part at ","; e.g. "home#30.5,114.3"
		// sends lat1 30.5 and lng1 114.3.
		String address[] = GetData.getaddress(this).split("#");
		String add[] = address[1].split(",");
		// 获取广告相关数据
		jsonTask1 = new WebServiceJsonTask(AdvertisingDetailsActivity.this,
				"获取中......", "GetAdvertisementCarouselInfo;types'" + Up2 + ";linkid'"
						+ intent.getStringExtra("LinkId") + ";userid'" + Id + ";lat1'" + add[0]
								+ ";lng1'" + add[1] + ";");
		jsonTask1.execute();
		jsonTask1.setDataDownloadListener(this);
		button = (Button) findViewById(R.id.back);
		button.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		finish();

	}

	/**
	 * 显示广告数据
	 */
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void dataDownloadedSuccessfully1(Object data, String WebServiceName) {
		Log.e("图文展示：", data.toString());
		Log.e("接口名称：", WebServiceName);
		JSONArray jsonObject;
		try {
			// Link picks the mode: non-empty loads that URL with caching off, empty renders the
			// downloaded contents.
			if (!Link.equals("")) {
				webView.getSettings().setJavaScriptEnabled(true);  
				webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
				webView.loadUrl(Link);
				webView.setWebViewClient(new WebViewClient (){
				    @Override
				    public boolean shouldOverrideUrlLoading(WebView view, String url) {
				        // 重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
				        view.loadUrl(url);
				        return true;
				    }
				    
				});
			} else {
				jsonObject = new JSONArray(data.toString());
				for (int i = 0; i < jsonObject.length(); i++) {
					// 获取json对象
					if (jsonObject.getJSONObject(i).getString("result")
							.equals("false")) {

					} else {
						// A date string of two characters or fewer, such as "[]", holds no items
						// and is skipped.
						if(jsonObject.getJSONObject(i).getString("date").length()>2){
						JSONArray jsonObject2 = new JSONArray(jsonObject
								.getJSONObject(i).getString("date"));
						for (int j = 0; j < jsonObject2.length(); j++) {
							// Each element replaces the page, so the last Contents in the array is
							// the one left showing.
							webView.loadDataWithBaseURL(null, jsonObject2
									.getJSONObject(j).getString("Contents")
									.toString().replace("[", "")
									.replace("]", ""), "text/html", "utf-8",
									null);
							WebSettings webSettings = webView.getSettings();
							webSettings.setJavaScriptEnabled(true);
							webView.requestFocus();
						}
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void Clear() {
		button = null;
		MyMessage = null;
		Id = null;
		webView = null;
		// Cancels the download only if it is still live, then clears the remaining references.
		if (jsonTask1 != null && !jsonTask1.isCancelled()) {
			jsonTask1.cancel(true);
		}
		jsonTask1 = null;
		System.gc();
	}

	@Override
	protected void onDestroy() {
		Clear();
		super.onDestroy();
	}
}
