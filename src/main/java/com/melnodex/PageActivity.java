/*
 * Home screen that shows the user's traffic total, an image carousel, a rotating bulletin line,
 * and buttons that open other screens or a share dialog. onCreate builds the layout and image
 * options and calls Show to bind views. Each onResume then starts up to three WebServiceJsonTask
 * requests, all reporting to dataDownloadedSuccessfully1. That method branches on the service name
 * ("GetCarousel", "Userflow", "BulletinList") and fills list, the labels or BulletinList. Each new
 * task overwrites jsonTask1. Tv_thread cycles bulletin titles on Tvhandler until onDestroy removes
 * it.
 */
package com.melnodex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OneKeyShareCallback;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.melnodex.Controls.AutoTextView;
import com.melnodex.Controls.CircleImage;
import com.melnodex.Controls.ImageCycleView;
import com.melnodex.Controls.ImageCycleView.ImageCycleViewListener;
import com.melnodex.GetsetDate.GetData;
import com.melnodex.GetsetDate.SetData;
import com.melnodex.Interface.WebServiceDataDownloadListListener;
import com.melnodex.Util.RandomUtil;
import com.melnodex.Util.SystemBarTintManager;
import com.melnodex.application.ApplicationExt;
import com.melnodex.asytask.WebServiceJsonTask;
import com.melnodex.entity.listDate;
import com.torbeto.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class PageActivity extends Activity implements OnClickListener,
		WebServiceDataDownloadListListener {
	private TextView tv1 = null;
	private TextView tv2 = null;
	private TextView tv3 = null;
	private Button bt1 = null;
	private Button bt2 = null;
	private Button bt3 = null;
	private Button bt4 = null;
	private Button bt5 = null;
	private WebServiceJsonTask jsonTask1 = null;
	private List<listDate> list = null; // 轮播
	private List<listDate> BulletinList = null; // 滚动
	private ImageCycleView mAdView;
	private AutoTextView mTextView; // 滚动效果
	private Intent intent;
	CircleImage image = null;
	private DisplayImageOptions options;
	JSONArray jsonObject;
	/**
	 * Created on the main thread with the activity, so Tv_thread and its text updates run on the
	 * UI thread.
	 */
	Handler Tvhandler = new Handler();
	/**
	 * Index of the next bulletin to show. With three bulletins it shows 0, 1, 2, then wraps back
	 * to 0 at the check in run.
	 */
	private int sCount = 0;
	protected int lastPosition;

	Runnable Tv_thread = new Runnable() {

		@Override
		public void run() {
			if (sCount == BulletinList.size()) {

				sCount = 0;
			}
			mTextView.setText(BulletinList.get(sCount).getUp1());

			// The runnable reschedules itself every two seconds before advancing the index, so the
			// loop continues until removeCallbacks is called.
			Tvhandler.postDelayed(Tv_thread, 2000);

			sCount++;
		}
	};

	/**
	 * Holds the comma-split parts of the saved message; only the first part is sent in the
	 * Userflow request.
	 */
	String[] id;
	private View view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_page);

		if (Build.VERSION.SDK_INT >= 19) {
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintColor(Color
					.parseColor("#48c3fe"));// 设置状态栏颜色
		}

		BulletinList = new ArrayList<listDate>();
		list = new ArrayList<listDate>();

		// A second, separately inflated copy of the page layout that is never attached. It is used
		// only as the share edit page background.
		view = LayoutInflater.from(this).inflate(R.layout.activity_page, null);

		// RGB_565 stores no alpha and uses two bytes per pixel. IN_SAMPLE_INT downsamples by
		// whole-number factors. Images are cached both in memory and on disk.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();

		Show();
	}

	private void Show() {

		mTextView = (AutoTextView) findViewById(R.id.switcher02);
		mTextView.setText("庆祝流量哆哆上线");

		tv1 = (TextView) findViewById(R.id.tv1);
		tv2 = (TextView) findViewById(R.id.tv2);
		tv3 = (TextView) findViewById(R.id.tv3);
		mAdView = (ImageCycleView) findViewById(R.id.ad_view);
		image = (CircleImage) findViewById(R.id.head);
		bt1 = (Button) findViewById(R.id.bt2);
		bt2 = (Button) findViewById(R.id.bt3);
		bt3 = (Button) findViewById(R.id.bt4);
		bt4 = (Button) findViewById(R.id.bt5);
		bt5 = (Button) findViewById(R.id.bt6);

		mTextView.setOnClickListener(this);
		bt1.setOnClickListener(this);
		bt2.setOnClickListener(this);
		bt3.setOnClickListener(this);
		bt4.setOnClickListener(this);
		bt5.setOnClickListener(this);

	}

	@Override
	protected void onDestroy() {
		Tvhandler.removeCallbacks(Tv_thread);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (!(GetData.getMyMessage(this).equals(""))) {
			id = GetData.getMyMessage(this).split(",");
			// The request string is a name followed by key'value pairs ended by ';'. A saved
			// message of "42,x" gives "Userflow;id'42;".
			jsonTask1 = new WebServiceJsonTask(this, "nil",
					"Userflow;id'" + id[0] + ";");
			jsonTask1.execute();
			jsonTask1.setDataDownloadListener(this);

		} else {
			tv1.setText("我的流量：0M");
		}

		// Bulletins and carousel items are fetched only while their lists are empty, so they load
		// until the first success. The traffic total is fetched again on every resume while a
		// message is saved.
		if (BulletinList.size() == 0) {
			jsonTask1 = new WebServiceJsonTask(this, "nil",
					"BulletinList;pgsiz'1000;pages'1;");
			jsonTask1.execute();
			jsonTask1.setDataDownloadListener(this);
		}

		// The avatar URL is the shared image prefix plus the stored name; an empty stored name
		// falls back to the bundled default head image.
		if (!GetData.getImg(this).equals("")) {
			ApplicationExt.imageLoader.displayImage(
					RandomUtil.imgUrl + GetData.getImg(this), image, options);

		} else {
			image.setImageResource(R.drawable.heading);
		}

		if (list.size() == 0) {
			jsonTask1 = new WebServiceJsonTask(this, "nil", "GetCarousel;");
			jsonTask1.execute();
			jsonTask1.setDataDownloadListener(this);
		}

	}

	/**
	 * 图片轮播自定义接口
	 */
	private ImageCycleViewListener mAdCycleViewListener = new ImageCycleViewListener() {

		// position indexes into list. Items whose up2 (Types) equals the earn-traffic label open a
		// task screen: the video task screen when up5 equals "视频", the plain task screen
		// otherwise. Every other type opens the event screen. All three pass an empty json, poss
		// "01" and the item's LinkId as id.
		@Override
		public void onImageClick(listDate info, int position, View imageView) {
			Log.e("-->", position + "");

			Log.e("-->", list.get(position).getUp2() + "");

			if (list.get(position).getUp2().equals("赚取流量")) {
				if (list.get(position).getUp5().equals("视频")) {
					intent = new Intent(PageActivity.this,
							TaskVideoDetailsActivity.class);
				} else {
					intent = new Intent(PageActivity.this,
							TaskDetailsActivity.class);
				}
				intent.putExtra("json", "");
				intent.putExtra("poss", "01");
				intent.putExtra("id", list.get(position).getUp4());
				startActivity(intent);
			} else {
				intent = new Intent(PageActivity.this,
						EventDetailsActivity.class);
				intent.putExtra("json", "");
				intent.putExtra("poss", "01");
				intent.putExtra("id", list.get(position).getUp4());
				startActivity(intent);
			}
		}

		@Override
		public void displayImage(String imageURL, ImageView imageView) {
			ApplicationExt.imageLoader.displayImage(imageURL, imageView,
					options);// ApplicationExt.imageLoader是在ApplicationExt中定义的全局变量
		}

	};

	@Override
	public void onClick(View v) {
		// The switch uses layout ids, which are shifted against the field names: bt1 is R.id.bt2,
		// and so on up to bt5 as R.id.bt6.
		switch (v.getId()) {
		case R.id.bt2:
			// 分享
			showShare(true, null, false);
			break;
		case R.id.bt3:
			// 赚取流量
			intent = new Intent(PageActivity.this, ZhuanQuActivity.class);
			intent.putExtra("type", "1");
			startActivity(intent);
			break;
		case R.id.bt4:
			// 兑换
			intent = new Intent(PageActivity.this, DuiHuanActivity.class);
			intent.putExtra("type", "1");
			startActivity(intent);
			break;
		case R.id.bt5:
			// 每日惊喜
			intent = new Intent(PageActivity.this, DailySurpriseActivity.class);
			startActivity(intent);
			break;
		case R.id.bt6:
			// 抽奖
			intent = new Intent(PageActivity.this, LotActivity.class);
			startActivity(intent);
			break;
		case R.id.switcher02:
			intent = new Intent(PageActivity.this, LettersActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	/**
	 * Builds and shows a one-key share dialog with fixed title, text and image. The link for
	 * title, URL and site is RandomUtil.Url followed by "0". The share button calls it with silent
	 * true and no platform, so the user picks one.
	 */
	private void showShare(boolean silent, String platform,
			boolean captureView) {
		final OnekeyShare oks = new OnekeyShare(PageActivity.this);
		oks.setTitle("流量哆哆");

		oks.setTitleUrl(RandomUtil.Url + "0");
		oks.setText("哆哆在手中，流量无忧！");
		oks.setImageUrl("https://mmbiz.qlogo.cn/mmbiz/71P3n3Bbla8NPugbIEZNaGQvnlAkecxYcHOxuZGRvzZINU7mre0FfcqWs8VvnEWZm3aI0dKNUuwb9L5djRqBQw/0?wx_fmt=png");
		oks.setUrl(RandomUtil.Url + "0");
		oks.setComment("哆哆在手中，流量无忧！");
		oks.setSite("哆哆在手中，流量无忧！");
		oks.setSiteUrl(RandomUtil.Url + "0");
		oks.setVenueName("ShareSDK");
		oks.setVenueDescription("This is a beautiful place!");
		oks.setLatitude(23.056082f);
		oks.setLongitude(113.385708f);
		oks.setSilent(silent);
		oks.setTheme(OnekeyShareTheme.CLASSIC);

		if (platform != null) {
			oks.setPlatform(platform);
		}

		// 令编辑页面显示为Dialog模式
		oks.setDialogMode();

		// 快捷分享的操作结果通过OneKeyShareCallback回调
		oks.setCallback(new OneKeyShareCallback());
		// Uses the detached inflated copy from onCreate, not the visible layout.
		oks.setEditPageBackground(view);

		oks.show(PageActivity.this);
	}

	/**
	 * The reply is a JSON array whose elements carry "result" and "date". "date" is a string
	 * holding a nested array. Elements with result "false" are skipped, and a date of length 2 or
	 * less, such as "[]", holds no items.
	 */
	@Override
	public void dataDownloadedSuccessfully1(Object data, String WebServiceName) {
		System.out.println("轮播数据：" + data.toString());

		try {
			jsonObject = new JSONArray(data.toString());
			if (WebServiceName.equals("GetCarousel")) {
				// Clearing before filling keeps repeated carousel replies from adding duplicate
				// slides.
				list.clear();
				for (int i = 0; i < jsonObject.length(); i++) {
					if (!(jsonObject.getJSONObject(i).getString("result")
							.equals("false"))) {

						if (jsonObject.getJSONObject(i).getString("date")
								.length() > 2) {
							JSONArray jsonObject2 = new JSONArray(jsonObject
									.getJSONObject(i).getString("date"));

							for (int j = 0; j < jsonObject2.length(); j++) {
								listDate item = new listDate();

								item.setUp1(RandomUtil.imgUrl
										+ jsonObject2.getJSONObject(j)
												.getString("Url"));
								item.setUp2(jsonObject2.getJSONObject(j)
										.getString("Types"));
								// The keys cross over as written: up3 takes JSON "up4" and becomes
								// the caption shown in tv3, while up5 takes JSON "up3" and is the
								// value the click handler compares with "视频".
								item.setUp3(jsonObject2.getJSONObject(j)
										.getString("up4"));
								item.setUp4(jsonObject2.getJSONObject(j)
										.getString("LinkId"));
								item.setUp5(jsonObject2.getJSONObject(j)
										.getString("up3"));

								list.add(item);
							}
							// Runs once per non-empty element, after that element's items are
							// added, so with several elements the carousel is rebuilt each time
							// from the growing list.
							setphotoAdapter();
						}
					}
				}
			} else if (WebServiceName.equals("Userflow")) {

				for (int i = 0; i < jsonObject.length(); i++) {
					if (!(jsonObject.getJSONObject(i).getString("result")
							.equals("false"))) {

						// date is split on '#'. For "12#3/5", tv1 shows "我的流量：12.0M", because
						// parseFloat turns "12" into 12.0, and tv2 shows "3/5". The parts "3" and
						// "5" differ, so the questions flag is saved as "1"; "5/5" would save "0".
						String[] my = jsonObject.getJSONObject(i)
								.getString("date").split("#");

						tv1.setText("我的流量：" + Float.parseFloat(my[0]) + "M");
						tv2.setText(my[1]);

						String[] str = my[1].split("/");

						if (str[0].equals(str[1])) {
							SetData.setMyQuestions(PageActivity.this, "0");
						} else {
							SetData.setMyQuestions(PageActivity.this, "1");
						}
					}
				}
			} else if (WebServiceName.equals("BulletinList")) {
				// Stops the ticker and resets the index before the list is rebuilt. The ticker
				// resumes only if the new reply contains titles.
				Tvhandler.removeCallbacks(Tv_thread);
				sCount = 0;
				BulletinList.clear();
				for (int i = 0; i < jsonObject.length(); i++) {
					if (!(jsonObject.getJSONObject(i).getString("result")
							.equals("false"))) {

						if (jsonObject.getJSONObject(i).getString("date")
								.length() > 2) {
							JSONArray jsonObject2 = new JSONArray(jsonObject
									.getJSONObject(i).getString("date"));

							for (int j = 0; j < jsonObject2.length(); j++) {
								listDate item = new listDate();
								item.setUp1(jsonObject2.getJSONObject(j)
										.getString("Title"));

								BulletinList.add(item);
							}

							// Each bulletin reply that has items restarts the ticker.
							Tvhandler.removeCallbacks(Tv_thread);
							// post runs the ticker on the next message-loop pass, so the first new
							// title appears without waiting two seconds.
							Tvhandler.post(Tv_thread);
						}
					}
				}
			}

		} catch (JSONException e) {
			// Only JSONException is caught. On it, the current branch stops partway and keeps
			// whatever it had already added.
			e.printStackTrace();
		}
	}

	private void setphotoAdapter() {
		// The caption starts from the first slide's up3; this runs only after at least one item
		// has been added.
		tv3.setText(list.get(0).getUp3());

		mAdView.setImageResources(list, mAdCycleViewListener, tv3);
	}

}
