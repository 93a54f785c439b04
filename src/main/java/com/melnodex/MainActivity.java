/*
 * Shows a four-tab bottom navigation screen on a TabHost, where each tab runs its own activity
 * from an Intent and the custom channel views switch tabs and recolour icons and labels. onCreate
 * tints the status bar, builds the intents, then the tabs, then the views, starts JPush, sends one
 * "AndroidService" request, starts a "GetRedPoint" poll that repeats every 10 seconds, and
 * registers a connectivity receiver. Both replies come back through dataDownloadedSuccessfully1,
 * which branches on the service name: one branch compares version codes and offers an upgrade, the
 * other updates a badge count and stores the last value seen. Back must be pressed twice within
 * two seconds to exit.
 */
package com.melnodex;

import android.annotation.SuppressLint;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.melnodex.Controls.MyAlertDialog;
import com.melnodex.GetsetDate.GetData;
import com.melnodex.GetsetDate.SetData;
import com.melnodex.Interface.WebServiceDataDownloadListListener;
import com.melnodex.Util.DialogUtils;
import com.melnodex.Util.ExampleUtil;
import com.melnodex.Util.RandomUtil;
import com.melnodex.Util.SystemBarTintManager;
import com.melnodex.asytask.WebServiceJsonTask;
import com.melnodex.service.NetReceiver;
import com.torbeto.R;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * @ClassName: com.melnodex.MainActivity
 * @Description: 多多主页面
 */
public class MainActivity extends TabActivity implements View.OnClickListener,
		WebServiceDataDownloadListListener {
	/**
	 * Static so that setCurrentTabByTag can switch tabs from other classes; it holds the host set
	 * by the latest setupIntent and is null before that.
	 */
	public static TabHost mTabHost;

	/**
	 * These tags are used both when adding tabs in setupIntent and when switching in onClick, so
	 * each pair must stay identical.
	 */
	public static String TAB_TAG_MELNODEX = "melnodex";
	public static String TAB_TAG_ZHUANQU = "zhuanqu";
	public static String TAB_TAG_DUIHUAN = "duihuan";
	public static String TAB_TAG_MY = "my";

	ImageView mBut1, mBut2, mBut3, mBut4;
	TextView mCateText1, mCateText2, mCateText3, mCateText4; // 4个

	Intent mMelnoDexIntent, mMyIntent, mZhuanQuIntent, mDuiHuanIntent;

	int screenWidth, screenHeight;
	int COLOR1 = Color.parseColor("#8a8989");// 灰色
	int COLOR2 = Color.parseColor("#28bbff");// 蓝色

	/**
	 * Starts as channel1 to match the first tab added, which TabHost shows by default, so a first
	 * click on channel1 does nothing.
	 */
	int mCurTabId = R.id.channel1;
	TextView RedPoint;
	/**
	 * Time of the last back press that showed the exit toast; starting at 0 makes the first press
	 * always show the toast.
	 */
	private long exitTime = 0;

	/**
	 * Created with the activity, so Message_thread runs on the UI thread and may touch the badge
	 * view.
	 */
	Handler Messagehandler = new Handler();
	private WebServiceJsonTask jsonTask1 = null;
	private String[] RedPoint1 = null;
	private String Point = null;
	/**
	 * Kept in fields because the upgrade dialog's button listeners read them after the loop, so
	 * they hold the last record parsed.
	 */
	String forceUpdate, downloadPath;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏标题头
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Must come after requestWindowFeature, because a window feature can only be requested
		// before content is added.
		setContentView(R.layout.activity_main);
		// All setup shares one try, so an exception in any step skips every later step, including
		// the requests and receiver registration.
		try {
			// 获取系统的版本
			int currentapiVersion = android.os.Build.VERSION.SDK_INT;
			// 当系统版本为4.4或者4.4以上可以使用沉浸式状态栏
			if (currentapiVersion >= 19) {
				// 创建状态栏的管理实例
				SystemBarTintManager tintManager = new SystemBarTintManager(
						this);
				// 激活状态栏设置
				tintManager.setStatusBarTintEnabled(true);
				// 设置一个颜色给系统栏
				tintManager.setStatusBarTintColor(Color
						.parseColor("#48c3fe"));// 通知栏所需颜色
			}

			// 获取手机分辩率
			WindowManager wm = this.getWindowManager();
			Display display = wm.getDefaultDisplay();
			screenWidth = display.getWidth();
			screenHeight = display.getHeight();
			Log.e("screenWidth", screenWidth + "");
			Log.e("screenHeight", screenHeight + "");

			// prepareIntent must run before setupIntent because buildTabSpec uses the intents as
			// tab content; prepareView then binds the channel views to onClick.
			prepareIntent();
			setupIntent();
			prepareView();
			JPush();
			jsonTask1 = new WebServiceJsonTask(
					MainActivity.this,
					"nil",
					"AndroidService;");
			jsonTask1.execute();
			jsonTask1.setDataDownloadListener(MainActivity.this);
			// post runs the poll at once, and the runnable then reschedules itself.
			Messagehandler.post(Message_thread);
			// The connectivity receiver registered here is unregistered in onDestroy.
			initData();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 设置打开默认数据
	 */
	public void initData() {
		// 广播组件
		mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

		// 动态注册广播接收器
		MainActivity.this.registerReceiver(mReceiver, mFilter);
	}

	/*
	 * 初始化View
	 */
	private void prepareView() {

		RedPoint = (TextView) findViewById(R.id.textView5);
		mBut1 = (ImageView) findViewById(R.id.imageView1);
		mBut2 = (ImageView) findViewById(R.id.imageView2);
		mBut3 = (ImageView) findViewById(R.id.imageView3);
		mBut4 = (ImageView) findViewById(R.id.imageView4);

		// Clicks go to the channel containers, not the images; onClick switches on these ids.
		findViewById(R.id.channel1).setOnClickListener(this);
		findViewById(R.id.channel2).setOnClickListener(this);
		findViewById(R.id.channel3).setOnClickListener(this);
		findViewById(R.id.channel4).setOnClickListener(this);

		mCateText1 = (TextView) findViewById(R.id.textView1);
		mCateText2 = (TextView) findViewById(R.id.textView2);
		mCateText3 = (TextView) findViewById(R.id.textView3);
		mCateText4 = (TextView) findViewById(R.id.textView4);
	}

	/*
	 * 初始化Intent，即创建视图
	 */
	private void prepareIntent() {
		mMelnoDexIntent = new Intent(this, PageActivity.class);
		// ZhuanQu and DuiHuan both get extra "type" set to "0".
		mZhuanQuIntent = new Intent(this, ZhuanQuActivity.class).putExtra(
				"type", "0");
		mDuiHuanIntent = new Intent(this, DuiHuanActivity.class).putExtra(
				"type", "0");
		mMyIntent = new Intent(this, MyActivity.class);
	}

	/**
	 * @Title: 分别添加tab视图
	 */
	private void setupIntent() {
		// Tabs are added in this order, so the page tab has index 0 and is shown first.
		mTabHost = getTabHost();

		mTabHost.addTab(buildTabSpec(TAB_TAG_MELNODEX, R.string.text_tab_page,
				R.drawable.push_tab1, mMelnoDexIntent));
		mTabHost.addTab(buildTabSpec(TAB_TAG_ZHUANQU,
				R.string.text_tab_zhuanqu, R.drawable.push_tab2,
				mZhuanQuIntent));
		mTabHost.addTab(buildTabSpec(TAB_TAG_DUIHUAN,
				R.string.text_tab_duihuan, R.drawable.push_tab3,
				mDuiHuanIntent));
		mTabHost.addTab(buildTabSpec(TAB_TAG_MY, R.string.text_tab_my,
				R.drawable.push_tab4, mMyIntent));
	}

	/**
	 * @Title: 构建视图
	 */
	private TabHost.TabSpec buildTabSpec(String tag, int resLabel, int resIcon,
			final Intent content) {
		// With an Intent as content, TabHost starts that activity inside the tab when it is
		// selected.
		return mTabHost
				.newTabSpec(tag)
				.setIndicator(getString(resLabel),
						getResources().getDrawable(resIcon))
				.setContent(content);
	}

	/**
	 * @Title: 跳转
	 */
	public static void setCurrentTabByTag(String tab) {
		// Precondition: onCreate must already have set mTabHost, or this throws a
		// NullPointerException.
		mTabHost.setCurrentTabByTag(tab);
	}

	/**
	 * @Title: onClick
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		// A click on the channel already selected is ignored; any other click first resets all
		// four icons and labels to unselected, then highlights only the chosen one.
		if (mCurTabId != v.getId()) {
			// 全灰色显示
			mBut1.setImageResource(R.drawable.tab1);
			mBut2.setImageResource(R.drawable.tab2);
			mBut3.setImageResource(R.drawable.tab3);
			mBut4.setImageResource(R.drawable.tab4);

			mCateText1.setTextColor(COLOR1);
			mCateText2.setTextColor(COLOR1);
			mCateText3.setTextColor(COLOR1);
			mCateText4.setTextColor(COLOR1);

			int id = v.getId();
			switch (id) {
			case R.id.channel1:
				mTabHost.setCurrentTabByTag(TAB_TAG_MELNODEX);
				mBut1.setImageResource(R.drawable.push_tab1);
				mCateText1.setTextColor(COLOR2);
				break;
			case R.id.channel2:
				mTabHost.setCurrentTabByTag(TAB_TAG_ZHUANQU);
				mBut2.setImageResource(R.drawable.push_tab2);
				mCateText2.setTextColor(COLOR2);
				break;
			case R.id.channel3:
				mTabHost.setCurrentTabByTag(TAB_TAG_DUIHUAN);
				mBut3.setImageResource(R.drawable.push_tab3);
				mCateText3.setTextColor(COLOR2);
				break;
			case R.id.channel4:
				mTabHost.setCurrentTabByTag(TAB_TAG_MY);
				mBut4.setImageResource(R.drawable.push_tab4);
				mCateText4.setTextColor(COLOR2);
				break;
			default:
				break;
			}
			// Recording the id makes a repeated click on the same channel short-circuit.
			mCurTabId = id;
		}
	}

	/**
	 * @Title: 显示行为名称
	 * @param action
	 * @return
	 */
	public static String actionToString(int action) {
		// Codes not listed, such as 3 or 4, return "UNKNOWN".
		switch (action) {
		case 1:
			return "ACTION_AUTHORIZING";
		case 2:
			return "ACTION_GETTING_FRIEND_LIST";
		case 6:
			return "ACTION_FOLLOWING_USER";
		case 5:
			return "ACTION_SENDING_DIRECT_MESSAGE";
		case 9:
			return "ACTION_SHARE";
		case 7:
			return "ACTION_TIMELINE";
		case 8:
			return "ACTION_USER_INFOR";
		default:
			return "UNKNOWN";
		}
	}

	// for receive customer msg from jpush server
	private MessageReceiver mMessageReceiver;
	public static final String MESSAGE_RECEIVED_ACTION = "com.melnodex.MESSAGE_RECEIVED_ACTION";
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";
	/**
	 * Set true in onResume and false in onPause, so other code can read whether this screen is in
	 * front.
	 */
	public static boolean isForeground = false;

	private void JPush() {
		try {
			// Uses the application context; any exception is swallowed so the rest of onCreate
			// still runs.
			JPushInterface.init(getApplicationContext()); // 初始化 JPush
		} catch (Exception e) {

		}
	}

	@Override
	protected void onResume() {
		try {
			isForeground = true;
		} catch (Exception e) {

		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		try {
			isForeground = false;
		} catch (Exception e) {

		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		try {
			// Wrapped because unregistering throws when the receiver was never registered.
			unregisterReceiver(mMessageReceiver);
		} catch (Exception e) {

		}
		// Removes the pending poll so Message_thread stops rescheduling after the activity is
		// gone.
		Messagehandler.removeCallbacks(Message_thread);
		try {
			unregisterReceiver(mReceiver);
		} catch (Exception e) {

		}
		super.onDestroy();
	}

	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		registerReceiver(mMessageReceiver, filter);
	}

	public class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Builds a "message : text" line, adding an "extras : text" line only when
			// ExampleUtil.isEmpty reports extras as not empty.
			if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
				String messge = intent.getStringExtra(KEY_MESSAGE);
				String extras = intent.getStringExtra(KEY_EXTRAS);
				StringBuilder showMsg = new StringBuilder();
				showMsg.append(KEY_MESSAGE + " : " + messge + "\n");
				if (!ExampleUtil.isEmpty(extras)) {
					showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
				}
				setCostomMsg(showMsg.toString());
			}
		}
	}

	private void setCostomMsg(String msg) {

	}

	Runnable Message_thread = new Runnable() {
		@SuppressLint("NewApi")
		@Override
		public void run() {
			// If a badge value is stored, its second comma field is sent as the date, e.g. stored
			// "2,a" gives "GetRedPoint;date'a;"; otherwise the date is "nil".
			if (!GetData.getRedPoint1(MainActivity.this).equals("")) {
				RedPoint1 = GetData.getRedPoint1(MainActivity.this).split(",");
				jsonTask1 = new WebServiceJsonTask(
						MainActivity.this,
						"nil",
						"GetRedPoint;date'" + RedPoint1[1] + ";");
			} else {
				jsonTask1 = new WebServiceJsonTask(
						MainActivity.this,
						"nil",
						"GetRedPoint;date'nil;");
			}

			jsonTask1.execute();
			jsonTask1.setDataDownloadListener(MainActivity.this);
			// Schedules the next poll 10000 ms later, looping until onDestroy removes it.
			Messagehandler.postDelayed(Message_thread, 10000);
		}
	};

	/**
	 * @Title: dataDownloadedSuccessfully1
	 * @param data
	 * @param WebServiceName
	 */
	@SuppressLint("NewApi")
	@Override
	public void dataDownloadedSuccessfully1(Object data, String WebServiceName) {
		JSONArray jsonObject;
		try {
			// The reply is a JSON array of objects with "result" and "date"; entries whose result
			// is "false" are skipped in both branches.
			jsonObject = new JSONArray(data.toString());
			if (WebServiceName.equals("AndroidService")) {
				for (int i = 0; i < jsonObject.length(); i++) {
					if (!jsonObject.getJSONObject(i).getString("result")
							.equals("false")) {

						// Here "date" is itself a JSON array string of version records.
						JSONArray jsonObject2 = new JSONArray(jsonObject
								.getJSONObject(i).getString("date"));
						for (int p = 0; p < jsonObject2.length(); p++) {
							String DETAILS = jsonObject2.getJSONObject(p)
									.getString("DETAILS");
							String VERSIONCODE = jsonObject2.getJSONObject(p)
									.getString("VERSIONCODE");
							downloadPath = jsonObject2.getJSONObject(p)
									.getString("ROUTES");
							forceUpdate = jsonObject2.getJSONObject(p)
									.getString("TOUPDATE");
							// Any version code that differs from the installed one triggers the
							// dialog, and each such record shows its own non-cancelable dialog.
							if (!VERSIONCODE.equals(RandomUtil
									.getVersion(MainActivity.this))) {
								new MyAlertDialog(this)
										.builder()
										.setTitle("哆哆提示")
										.setMsg("当前版本：" + VERSIONCODE + "\n\n" + DETAILS)
										.setPositiveButton("升级",
												new View.OnClickListener() {
													@Override
													public void onClick(View v) {
														// Opens RandomUtil.VoiceUrl plus the record's ROUTES
														// path with a VIEW intent, then closes and ends the
														// process.
														Intent intent = new Intent();
														intent.setAction("android.intent.action.VIEW");
														Uri content_url = Uri
																.parse(RandomUtil.VoiceUrl
																		+ downloadPath);
														intent.setData(content_url);
														startActivity(intent);
														finish();
														System.exit(0);
													}
												})
										.setNegativeButton("取消",
												new View.OnClickListener() {
													@Override
													public void onClick(View v) {
														// Cancel ends the app only when TOUPDATE is "是";
														// otherwise the dialog just closes.
														if (forceUpdate
																.equals("是")) {
															finish();
															System.exit(0);
														}
													}
												}).setCancelable(false).show();

							}
						}
					}

				}
			} else if (WebServiceName.equals("GetRedPoint")) {
				for (int i = 0; i < jsonObject.length(); i++) {
					if (!jsonObject.getJSONObject(i).getString("result")
							.equals("false")) {
						String[] GetRedPoint = null;
						// "date" is "count,marker"; a count of "0" leaves the badge alone.
						// Example: stored "2,a" and reply "5,b" give a visible badge of 5, stored
						// value "5,b" and flag "no".
						GetRedPoint = jsonObject.getJSONObject(i)
								.getString("date").split(",");
						if (!GetRedPoint[0].equals("0")) {
							Log.e("GetRedPoint[1]", GetRedPoint[1]);
							Log.e("GetData.getRedPoint1(this)",
									GetData.getRedPoint1(this));
							// A stored value without a comma compares as "", so any marker counts
							// as new.
							String[] stored = GetData.getRedPoint1(this).split(",");
							if (!GetRedPoint[1].equals(stored.length > 1 ? stored[1]
									: "")) {
								RedPoint.setText(GetRedPoint[0]);
								RedPoint.setVisibility(View.VISIBLE);
								Point = jsonObject.getJSONObject(i).getString(
										"date");
								SetData.setRedPoint1(this, Point);
								SetData.setRedPoint3(this, "no");
							}

						}
						// The badge stays visible only while the stored flag is "no", which the
						// block above sets when it shows a new count.
						if (!GetData.getRedPoint3(this).equals("no")) {
							RedPoint.setVisibility(View.GONE);
						}

					}
				}
			}
		} catch (JSONException e1) {
			// A malformed reply abandons the rest of the parsing; the error is only printed.
			e1.printStackTrace();
		}

	}

	/**
	 * 监听连续按两次程序退出
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the ACTION_DOWN of back is consumed. Presses at 10000 and 11500 ms exit the app;
		// presses at 10000 and 12500 ms show the toast again and reset exitTime.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				DialogUtils.showToast(MainActivity.this,
						"再按一次退出程序");
				exitTime = System.currentTimeMillis();
			} else {
				finish();
				System.exit(0);
			}
			return true;
		}
		// Every other key event is passed on unchanged.
		return super.dispatchKeyEvent(event);
	}
	/**
	 * 监听网络变化
	 */
	NetReceiver mReceiver = new NetReceiver();
	/**
	 * Created with the activity; initData adds CONNECTIVITY_ACTION to it before registering
	 * mReceiver.
	 */
	IntentFilter mFilter = new IntentFilter();

}
