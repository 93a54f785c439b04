/*
 * Shows one bulletin passed in as a JSON string: its title, time, read count and an HTML body in a
 * WebView. After display it calls the InformationCounts service with the bulletin id. When the
 * response confirms the addition, it raises the shown count and stores the count and list index
 * through SetData, which the list screen reads on resume.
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

import com.melnodex.GetsetDate.SetData;
import com.melnodex.Interface.WebServiceDataDownloadListListener;
import com.melnodex.Util.SystemBarTintManager;
import com.melnodex.asytask.WebServiceJsonTask;
import com.torbeto.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LettersConActivity extends Activity implements View.OnClickListener,
		WebServiceDataDownloadListListener {

	private Button button = null;
	private WebServiceJsonTask jsonTask1 = null;
	private TextView textView1 = null;
	private TextView textView2 = null;
	private TextView textView3 = null;
	private WebView webView;
	private Intent intent = null;
	private String json = null;
	private String parentid = null;
	/**
	 * The list index received as text; it is written back only after the view has been recorded.
	 */
	private String poss = null;
	private int Counts;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_letterscon);
		if (Build.VERSION.SDK_INT >= 19) {
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintColor(Color.parseColor("#48c3fe"));
		}
		intent = this.getIntent();
		json = intent.getStringExtra("json");
		poss = intent.getStringExtra("poss");
		textView1 = (TextView) this.findViewById(R.id.tv1);
		textView2 = (TextView) this.findViewById(R.id.tv2);
		textView3 = (TextView) this.findViewById(R.id.tv4);
		webView = (WebView) findViewById(R.id.webview);
		button = (Button) this.findViewById(R.id.back);
		button.setOnClickListener(this);
		getJson(json);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void getJson(String Json) {
		try {
			JSONObject jsonObject = new JSONObject(Json);
			parentid = jsonObject.getString("Id");
			// Every '[' and ']' in Contents is removed before the text is loaded as HTML with no
			// base URL.
			String data = jsonObject.getString("Contents").replace("[", "")
					.replace("]", "");
			webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.requestFocus();
			// Counts must parse as an integer; otherwise the exception skips the remaining fields
			// and the count request.
			Counts = Integer.parseInt(jsonObject.getString("Counts"));
			textView1.setText(jsonObject.getString("Title"));
			textView2.setText(jsonObject.getString("AddTime").replace("T", " "));
			textView3.setText("阅读 " + jsonObject.getString("Counts"));

			jsonTask1 = new WebServiceJsonTask(LettersConActivity.this, "nil",
					"InformationCounts;id'" + parentid + ";");
			jsonTask1.execute();
			jsonTask1.setDataDownloadListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void Clear() {
		button = null;
		textView1 = null;
		textView2 = null;
		textView3 = null;
		intent = null;
		json = null;
		parentid = null;
		poss = null;
		webView=null;
		if (jsonTask1 != null && jsonTask1.isCancelled() == false) {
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

	@Override
	public void dataDownloadedSuccessfully1(Object data, String WebServiceName) {
		System.out.println("数据：" + data.toString());
		try {
			JSONArray jsonObject = new JSONArray(data.toString());
			for (int i = 0; i < jsonObject.length(); i++) {
				if (!jsonObject.getJSONObject(i).getString("result")
						.equals("false")) {
					// Only a content equal to the expected success text counts the view: Counts 7
					// becomes 8, and both "8" and poss are stored.
					if (jsonObject.getJSONObject(i).getString("content")
							.equals("添加成功")) {
						Counts++;
						textView3.setText("阅读 " + Counts);
						SetData.setBrowseCount(LettersConActivity.this,
								Counts + "");
						SetData.setPoss(LettersConActivity.this, poss);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only the back button registers this listener, so any click closes the screen.
	 */
	@Override
	public void onClick(View v) {
		finish();
	}

}
