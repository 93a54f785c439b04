/*
 * Shows one item's details from a JSON string passed in the "json" extra: title, date, read count
 * and merchant name go into text views, and the body goes into a WebView. The body is either the
 * item's "Teletext" HTML or, when the "url" extra is not empty, that page. Comments come from
 * stored JSON or the item's "EvaluationList" and fill a list. After the views are filled, a
 * "ProblemCount" request is sent, and the submit button sends "AddEvaluationService". Both
 * requests share one task field and one callback that branches on the service name. Show must bind
 * the views before getJson writes to them.
 */
package com.melnodex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melnodex.Controls.MyListView;
import com.melnodex.GetsetDate.GetData;
import com.melnodex.GetsetDate.SetData;
import com.melnodex.Interface.EdMemberListener;
import com.melnodex.Interface.WebServiceDataDownloadListListener;
import com.melnodex.Util.SystemBarTintManager;
import com.melnodex.asytask.WebServiceJsonTask;
import com.melnodex.baseadapter.PinglunListAdapter;
import com.melnodex.entity.PingLun;
import com.torbeto.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*Activity WebView*/
public class MoreTaskDetailsActivity extends Activity implements View.OnClickListener,WebServiceDataDownloadListListener,EdMemberListener {
	private Button backButton=null,submitButton=null;
	private Intent intent=null;
	private TextView tv1=null,tv2=null,tv3=null,tv6=null,tv7=null,tv8=null;
	private MyListView listView=null;
	private List<PingLun> list=null;
	private PinglunListAdapter adapter=null;
	private EditText editText=null;
	/**
	 * json keeps the raw extra; PingLun keeps the "EvaluationList" text, which GetPingJia tests by
	 * length.
	 */
	private String json=null,PingLun=null;
	private String[] MyMessage=null;
	/**
	 * Id is the first comma-separated field of the stored user message, or "0" when none is
	 * stored; parentid is the item's "Id" and keys both requests.
	 */
	private String Id = null,parentid=null;
	/**
	 * Holds whichever request was started last, so Clear can cancel only that one.
	 */
	private WebServiceJsonTask jsonTask1=null;
	private WebView webView=null;
	private String poss=null;
	/**
	 * Read count shown in tv6; raised by one after each successful "ProblemCount" reply.
	 */
	private int TeletextCounts=0;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_moretaskdetails);
		//< 透明状态栏
		if (Build.VERSION.SDK_INT >= 19) {
			SystemBarTintManager tintManager = new SystemBarTintManager(this);//创建状态栏的管理实例
			tintManager.setStatusBarTintEnabled(true);// 激活状态栏设置
			tintManager.setStatusBarTintColor(Color.parseColor("#48c3fe"));
		}
		//> 透明状态栏
		try {
			list = new ArrayList<PingLun>();
			// A stored value such as "12,abc" gives Id "12".
			if (!(GetData.getMyMessage(this).equals(""))) {
				MyMessage=GetData.getMyMessage(this).split(",");
				Id = MyMessage[0];// 获取用户id
			} else {
				Id = "0";
			}

			intent = getIntent();
			json=intent.getStringExtra("json");
			poss=intent.getStringExtra("poss");
			Log.e("赚取流量 详情：json", json);
			// Any exception in Show or getJson is caught and only printed, so the screen can stay
			// partly filled.
			Show();//初始化控件
			getJson(json);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	/*
	 * 初始化控件
	 */
	private void Show(){
		webView=(WebView) findViewById(R.id.webview);
		backButton=(Button) findViewById(R.id.back);
		submitButton=(Button) findViewById(R.id.bt1);
		
		tv1=(TextView) findViewById(R.id.tv1);
		tv2=(TextView) findViewById(R.id.tv2);
		tv3=(TextView) findViewById(R.id.tv3);
		tv6=(TextView) findViewById(R.id.tv6);
		tv7=(TextView) findViewById(R.id.tv7);
		tv8=(TextView) findViewById(R.id.tv8);
		
		editText=(EditText) findViewById(R.id.ed);
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				// 显示已输入字数
				String str=editText.getText().toString();
				// The counter is rebuilt from the whole text on each change, e.g. fifteen
				// characters read "15/200".
				tv8.setText(str.length()+"/"+200);
			} 

		});
		listView=(MyListView) findViewById(R.id.listview);
		listView.setFocusable(false);

		// 监听事件
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		tv7.setOnClickListener(this);

	}

	/*
	 * json 主体 赚取流量 详情
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void getJson(String Json){
		try {
			JSONObject jsonObject1=new JSONObject(Json);
			
			parentid=jsonObject1.getString("Id");
			// Only the part before "T" is shown, so a timestamp like "yyyy-MM-ddThh:mm:ss" shows
			// just its date part.
			String[] data=jsonObject1.getString("Addtime").split("T");
			tv1.setText(jsonObject1.getString("Title"));//标题
			tv2.setText(data[0]);//日期
			// A stored count takes priority over the JSON value. A non-numeric value throws from
			// parseInt, which skips the rest of this method.
			if (GetData.getTeletextCounts(this).equals("")) {//判断是否有传递过来的值
				tv6.setText("阅读   "+jsonObject1.getString("TeletextCounts"));
				TeletextCounts=Integer.parseInt(jsonObject1.getString("TeletextCounts"));
			} else {
				tv6.setText("阅读   "+GetData.getTeletextCounts(this));
				TeletextCounts=Integer.parseInt(GetData.getTeletextCounts(this));
			}
			
			tv3.setText(jsonObject1.getString("MarchantName"));//商家名称
			// An empty "url" extra selects inline HTML; a missing one throws here and is caught
			// below.
			if (intent.getStringExtra("url").equals("")) {//判断是否有传递过来的值

				webView.getSettings().setAllowFileAccess(false);
				// Square brackets are removed from the HTML before loading; the null base URL
				// means no base URL is given for the data.
				webView.loadDataWithBaseURL(null, jsonObject1.getString("Teletext").toString().replace("[", "").replace("]", ""), "text/html", "utf-8", null);
				webView.getSettings().setJavaScriptEnabled(true); //支持js

				webView.requestFocus();// 获取焦点
				 
			} else {//获取url
				webView.getSettings().setAllowFileAccess(false);
				webView.getSettings().setJavaScriptEnabled(true); //支持js
				webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
				webView.loadUrl(intent.getStringExtra("url"));

				// Each link is loaded in this same WebView, and returning true marks the
				// navigation as handled here.
				webView.setWebViewClient(new WebViewClient() {//重定向
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) {//覆盖
						view.loadUrl(url);// 重载
						return true;
					}
		        });
			}
			
			PingLun=jsonObject1.getString("EvaluationList");//评论
			GetPingJia();
			
			// The stored address must contain "#"; its second part is the location. Without it the
			// index throws and the count request is not sent.
			String lac=GetData.getaddress(this).split("#")[1];
			// The request text is the service name followed by "key'value;" pairs. The name is
			// what dataDownloadedSuccessfully1 matches on.
			jsonTask1=new WebServiceJsonTask(this,"nil","ProblemCount;parentid'"+parentid+";userid'"+Id+";types'详情;location'"+lac+";");
			jsonTask1.execute();
			jsonTask1.setDataDownloadListener(this);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/*评论信息*/
	private void GetPingJia(){
		try {
			// "[]" is two characters long, so an empty array falls to the else branch. That sets
			// tv7 to text onClick does not react to.
			if (PingLun.length()>2) {
				JSONArray jsonObject2=null;
				// Stored comment JSON, when present, replaces the item's own list.
				if (!GetData.getTojson(this).equals("")) {
					jsonObject2=new JSONArray(GetData.getTojson(this));
				} else {
					jsonObject2=new JSONArray(PingLun);
				}

				for (int i = 0; i < jsonObject2.length(); i++) {
					PingLun pingLun=new PingLun();
					
					pingLun.setHeadImgs(jsonObject2.getJSONObject(i).getString("HeadImgs"));
					pingLun.setTitle(jsonObject2.getJSONObject(i).getString("Title"));
					// Turns the "T" separator into a space for display.
					pingLun.setSUBMITTIMES(jsonObject2.getJSONObject(i).getString("SUBMITTIMES").replace("T", " "));
					pingLun.setCONTENTS(jsonObject2.getJSONObject(i).getString("CONTENTS"));
					
					list.add(pingLun);
				}
				setAdapter();
			} else {
				tv7.setText("暂无评论");
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			//返回
			finish();
			break;
		case R.id.bt1:
			//提交
			if (!(GetData.getMyMessage(this).equals(""))) {//判断是否有登录信息
				if (!(editText.getText().toString().equals(""))) {//内容是否填写
						final InputMethodManager imm =(InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // 强制隐藏键盘
						// ';' separates fields in the request text, so typed semicolons become
						// full-width ones, e.g. "a;b" is sent as "a；b".
						jsonTask1=new WebServiceJsonTask(this,"提交中......","AddEvaluationService;parentid'"+parentid+";userid'"+Id+";types'赚取流量;contents'"+editText.getText().toString().replace(";", "；")+";");
						jsonTask1.execute();
						jsonTask1.setDataDownloadListener(this);
				}
				} else {
					intent=new Intent(this,LoginActivity.class);
					startActivity(intent);

			}
			break;
		case R.id.tv7:
			//跳转到评论页面
			if (tv7.getText().toString().equals("显示更多")) {
				intent=new Intent(this,PingLunListActivity.class);
				intent.putExtra("接口","ProblemEvaluationList");
				intent.putExtra("parentid", parentid);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}
	
	
	@Override
	public void dataDownloadedSuccessfully1(Object data,String WebServiceName) {
		Log.e("data", data.toString());
		try {
			// Both replies are JSON arrays whose objects carry "result" and "content". Only a
			// JSONException is caught here.
			JSONArray jsonarray=new JSONArray(data.toString());
			
			if (WebServiceName.equals("AddEvaluationService")) {//走这判断
				for (int i = 0; i < jsonarray.length(); i++) {
					// An entry counts only when its "result" is not "false" and its "content"
					// matches the success text.
					if (!(jsonarray.getJSONObject(i).getString("result").equals("false"))) {//判断返回值
						if (jsonarray.getJSONObject(i).getString("content").equals("添加成功")) {//判断返回值
							Toast.makeText(getApplicationContext(),"评论成功，后台正在审核...", Toast.LENGTH_LONG).show();
							editText.setText("");//清除原数据
						}
					}
				}
			} else if (WebServiceName.equals("ProblemCount")) {
				for (int i = 0; i < jsonarray.length(); i++) {
					if (!(jsonarray.getJSONObject(i).getString("result").equals("false"))) {//判断返回值
						if (jsonarray.getJSONObject(i).getString("content").equals("添加成功")) {//判断返回值
							// Each matching entry adds one, so a reply with two matching entries
							// adds two. The new count and the "poss" extra are stored through
							// SetData.
							TeletextCounts=TeletextCounts+1;
							tv6.setText("阅读   "+TeletextCounts);//阅读量
							SetData.setTeletextCounts(MoreTaskDetailsActivity.this,String.valueOf(TeletextCounts));//传递
							SetData.setPoss(MoreTaskDetailsActivity.this, poss);//位置
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	

	/**
	 * Builds a new adapter over the current list each time it runs.
	 */
	private void setAdapter() {
		adapter = new PinglunListAdapter(this, list, R.layout.farme_pinglun_item);
		listView.setAdapter(adapter);

	}
	
	/*Ed Member*/
	@Override
	public void onMemberSelected(String str) {
		// Only logs the selected value.
		Log.e("str", str);
	}
	
	/*清空数据*/
	private void Clear(){
		backButton  = null;
		submitButton  = null;
		intent = null;
		tv1  = null;
		tv2  = null;
		tv3  = null;
		tv6  = null;
		tv7  = null;
		tv8  = null;
		editText = null;
		json = null;
		webView = null;
		PingLun = null;
		MyMessage  = null;
		Id  = null;
		MyMessage=null;
		parentid=null;
		poss=null;
		
		// The adapter is released only when the list had items. With an empty list, list and
		// adapter keep their references.
		if (list.size()!=0) {
			list.clear();
			list=null;
			adapter._Items.clear();
			adapter=null;
			listView.setAdapter(null);
		}
		// Cancels the last request if it is not already cancelled, so its callback does not touch
		// the cleared views.
		if ((jsonTask1 != null) && (!(jsonTask1.isCancelled()))) {
			jsonTask1.cancel(true);
		}
		jsonTask1 = null;
		System.gc();
	}

	@Override
	protected void onDestroy() {
		// Releases references before the framework finishes destroying the activity.
		Clear();
		super.onDestroy();
	}
	
}
