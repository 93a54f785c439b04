/*
 * Settings screen with a wifi switch, a notification switch, an update check, an about page, cache
 * clearing and logout. Each switch state is kept in a boolean field, shown as an on/off drawable
 * and stored as "" for on or "off" for anything else. The update check runs WebServiceJsonTask
 * with this activity as its listener, and dataDownloadedSuccessfully1 may then show an upgrade
 * dialog. onDestroy cancels that task and drops the view references.
 */
package com.melnodex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.melnodex.Controls.MyAlertDialog;
import com.melnodex.GetsetDate.GetData;
import com.melnodex.GetsetDate.SetData;
import com.melnodex.Interface.WebServiceDataDownloadListListener;
import com.melnodex.Util.DataCleanManager;
import com.melnodex.Util.RandomUtil;
import com.melnodex.Util.SystemBarTintManager;
import com.melnodex.asytask.WebServiceJsonTask;
import com.torbeto.R;

import org.json.JSONArray;
import org.json.JSONException;

public class SetActivity extends Activity implements OnClickListener,WebServiceDataDownloadListListener{
	private WebServiceJsonTask jsonTask1=null;
	private Button backButton=null;
	private Button wifiSwitch=null;
	private Button notifySwitch=null;
	private RelativeLayout checkUpdateRow=null;
	private RelativeLayout aboutRow=null;
	private RelativeLayout clearCacheRow=null;
	private RelativeLayout logoutRow=null;
	
	private Intent intent=null;
	TextView textView1=null;
	TextView textView2=null;
	
	/**
	 * These defaults are overwritten in onCreate from stored values. After that, each flag must
	 * match its button's drawable, because the toggle methods pick the next drawable from the flag
	 * alone.
	 */
	private boolean wifiOn = true;
	private boolean notifyOn = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);  //隐藏头
		setContentView(R.layout.activity_setting);
		if (android.os.Build.VERSION.SDK_INT >= 19) { 
		  
				SystemBarTintManager tintManager = new SystemBarTintManager(this); 
				tintManager.setStatusBarTintEnabled(true); 
				tintManager.setStatusBarTintColor(Color.parseColor("#48c3fe")); 
				
		 } 
		
		// init must run first, because the reads below set backgrounds on wifiSwitch and
		// notifySwitch, which stay null until init looks them up.
		init();

		// An empty stored value means on. Any other value, such as the "off" written by
		// toggleWifi, shows the switch as off.
		if (GetData.getWifi(this).equals("")) {
			wifiSwitch.setBackgroundResource(R.drawable.on);
			wifiOn = true;
		} else {
			wifiSwitch.setBackgroundResource(R.drawable.off);
			wifiOn = false;
		}

		if (GetData.getTongZhi(this).equals("")) {
			notifySwitch.setBackgroundResource(R.drawable.on);
			notifyOn = true;
		} else {
			notifySwitch.setBackgroundResource(R.drawable.off);
			notifyOn = false;
		}
	}

	private void init() {
		try{
			textView1 = (TextView) findViewById(R.id.banben);
			textView2 = (TextView) findViewById(R.id.bt_tv);

			backButton = (Button) findViewById(R.id.back);
			wifiSwitch = (Button) findViewById(R.id.bt_switch1);
			notifySwitch = (Button) findViewById(R.id.bt_switch2);
			checkUpdateRow = (RelativeLayout) findViewById(R.id.bt_switch3);
			aboutRow = (RelativeLayout) findViewById(R.id.bt_switch4);
			clearCacheRow = (RelativeLayout) findViewById(R.id.bt_switch5);

			logoutRow = (RelativeLayout) findViewById(R.id.bt_switch6);
			backButton.setOnClickListener(this);
			wifiSwitch.setOnClickListener(this);
			notifySwitch.setOnClickListener(this);
			checkUpdateRow.setOnClickListener(this);
			aboutRow.setOnClickListener(this);
			clearCacheRow.setOnClickListener(this);
			logoutRow.setOnClickListener(this);
			
			// Shows the current cache size, which the clear-cache dialog later replaces with "0
			// k".
			textView2.setText(DataCleanManager.getTotalCacheSize(this));
			textView1.setText("当前版本：v" + RandomUtil.getVersion(this));
			// With no stored message, the logout row is hidden. The logout dialog empties this
			// same value.
			if (GetData.getMyMessage(this).equals("")) {
				logoutRow.setVisibility(View.GONE);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.bt_switch1:
			toggleWifi();

			break;
		case R.id.bt_switch2:
			toggleNotify();

			break;
		// Starts the asynchronous update check. The reply comes back through
		// dataDownloadedSuccessfully1, since this activity registers as the listener.
		case R.id.bt_switch3:
			jsonTask1 = new WebServiceJsonTask(this, "检测中......",
					"AndroidService;");
			jsonTask1.execute(new String[0]);
			jsonTask1.setDataDownloadListener(this);
			break;
		case R.id.bt_switch4:
			intent = new Intent(this, AboutActivity.class);
			intent.putExtra("标题", "关于我们");
			startActivity(intent);
			break;
		case R.id.bt_switch5:

			new MyAlertDialog(this).builder().setTitle("哆哆提示")
					.setMsg("是否清空缓存")
					.setPositiveButton("确 定", new OnClickListener() {
						@Override
						public void onClick(View v) {
							// The label is set straight to "0 k" rather than measured again after
							// clearing.
							textView2.setText("0 k");
							DataCleanManager.clearAllCache(SetActivity.this);

						}
					})
					.setNegativeButton("取消", new OnClickListener() {
						@Override
						public void onClick(View v) {

						}
					}).show();
			break;
		case R.id.bt_switch6:
			new MyAlertDialog(this).builder().setTitle("哆哆提示")
					.setMsg("确定要退出嘛？")
					.setPositiveButton("确定", new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Logout empties the stored image, message and personal values. The
							// empty message is what hides the logout row the next time init runs.
							SetData.setImg(SetActivity.this, "");
							SetData.setMyMessage(SetActivity.this, "");
							SetData.setPersonal(SetActivity.this, "");
							finish();
							
						}
					})
					.setNegativeButton("取消", new OnClickListener() {
						@Override
						public void onClick(View v) {

						}
					}).show();

			break;
		default:
			break;
		}
	}

	/**
	 * Picks the drawable from the old state, then flips the flag and stores it. For example, if
	 * wifiOn is true, the button shows off, wifiOn becomes false and "off" is stored, so the next
	 * onCreate reads a non-empty value and shows off.
	 */
	private void toggleWifi() {
		if (wifiOn) {
			wifiSwitch.setBackgroundResource(R.drawable.off);
		} else {
			wifiSwitch.setBackgroundResource(R.drawable.on);
		}
		wifiOn = !wifiOn;
		SetData.setWifi(this, wifiOn ? "" : "off");
	}

	/**
	 * Works like toggleWifi but also stops or resumes JPush. It uses the application context
	 * rather than this activity.
	 */
	private void toggleNotify() {
		if (notifyOn) {
			notifySwitch.setBackgroundResource(R.drawable.off);
			JPushInterface.stopPush(getApplicationContext());
		} else {
			notifySwitch.setBackgroundResource(R.drawable.on);
			JPushInterface.resumePush(getApplicationContext());
		}
		notifyOn = !notifyOn;
		SetData.setTongZhi(this, notifyOn ? "" : "off");
	}

	@Override
	public void dataDownloadedSuccessfully1(Object data, String WebServiceName) {
		Log.e("MainActivity 数据：", data.toString());
		Log.e("WebServiceName：", WebServiceName);
		
		try {

			
			JSONArray results = new JSONArray(data.toString());
			if (WebServiceName.equals("AndroidService")){
				
				for (int i = 0; i < results.length(); i++) {
					String result =results.getJSONObject(i).getString("result");
					if (!result.equals("false")){
						JSONArray dates = new JSONArray(results.getJSONObject(i).getString("date"));
						for (int j = 0; j < dates.length(); j++) {
							final String details=dates.getJSONObject(j).getString("DETAILS");
							final String versionCode=dates.getJSONObject(j).getString("VERSIONCODE");
							final String downloadPath=dates.getJSONObject(j).getString("ROUTES");
							final String forceUpdate=dates.getJSONObject(j).getString("TOUPDATE");
							
							// 版本不一致时提示升级
							if (!versionCode.equals(RandomUtil.getVersion(this))) {
								new MyAlertDialog(this).builder()
										.setTitle("哆哆提示").setMsg(details)
										.setPositiveButton("升级", new OnClickListener() {
													@Override
													public void onClick(View v) {
														Intent intent = new Intent();
														intent.setAction(Intent.ACTION_VIEW);
														// Opens RandomUtil.VoiceUrl followed by the entry's
														// ROUTES in a viewer, then ends the activity and
														// exits the process.
														Uri content_url = Uri.parse(RandomUtil.VoiceUrl+downloadPath);
														intent.setData(content_url);
														startActivity(intent);	
														finish();
														System.exit(0);
													}
												})
										.setNegativeButton("取消", new OnClickListener() {
													@Override
													public void onClick(View v) {
														// Cancel exits the app only when TOUPDATE equals
														// "是". Otherwise the dialog closes and the app keeps
														// running.
														if (forceUpdate.equals("是")){
															finish();
															System.exit(0);
														}
													}
												}).show();

							}
						
				}
			}
				}
				return;
		} 
		} catch (JSONException e2) {
			e2.printStackTrace();
		}
	}
	/**
	 * Cancels the update task if it is still pending, so no callback arrives after teardown. It
	 * also nulls every view and intent reference and requests a garbage collection.
	 */
	private void clear() {
		
		textView1=null;
		textView2=null;
		if (jsonTask1 != null && !jsonTask1.isCancelled()) jsonTask1.cancel(true);
		backButton=null;
	    wifiSwitch=null;
		notifySwitch=null;
		checkUpdateRow=null;
		aboutRow=null;
		clearCacheRow=null;
		logoutRow=null;
		intent=null;
		
		jsonTask1=null;
		System.gc();
	}
	@Override
	protected void onDestroy() {		
		// clear runs before the superclass teardown, while the task can still be cancelled.
		clear();
	    super.onDestroy();
	}
}
