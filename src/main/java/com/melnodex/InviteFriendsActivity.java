/*
 * Shows the user's invite page. Cached comma-separated profile strings fill in the name, two
 * images and the invite link. Two web-service calls then fill in a traffic figure and a grid of at
 * most eight referees. Both calls report to the single callback, which tells them apart by service
 * name. The copy button puts the link on the clipboard and the share button opens a one-key share
 * dialog built from the same fields. onDestroy cancels both calls and drops the view and data
 * references.
 */
package com.melnodex;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OneKeyShareCallback;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.melnodex.Controls.MyGridView;
import com.melnodex.GetsetDate.GetData;
import com.melnodex.Interface.WebServiceDataDownloadListListener;
import com.melnodex.Util.RandomUtil;
import com.melnodex.Util.SystemBarTintManager;
import com.melnodex.application.ApplicationExt;
import com.melnodex.asytask.WebServiceJsonTask;
import com.melnodex.baseadapter.FriendsGridAdapter;
import com.melnodex.entity.listDate;
import com.torbeto.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class InviteFriendsActivity extends Activity implements
		View.OnClickListener, WebServiceDataDownloadListListener {

	private Button bt1 = null;
	private Button bt2 = null;
	private Button bt3 = null;
	private TextView tv1 = null;
	private TextView tv2 = null;
	private ImageView imageView1 = null;
	private ImageView imageView2 = null;
	private ScrollView scrollView = null;
	/**
	 * Fields of the comma-split cached message string: index 0 is sent as the id in both requests,
	 * index 5 is appended to RandomUtil.Url to form the invite link, and index 7 is an image path.
	 */
	private String[] MyMessage = null;
	/**
	 * Fields of the comma-split cached personal string: index 0 is shown in tv1, and index 12 is
	 * the image path used for both the head image and the share image.
	 */
	private String[] Personal = null;
	private DisplayImageOptions options;
	private FriendsGridAdapter adapter = null;
    private MyGridView mGridView;
	private List<listDate> list = null;
	ClipboardManager myClipboard;
	private ClipData myClip;
	/**
	 * A second copy of the page layout, inflated separately from the displayed one, handed to the
	 * share dialog as its edit-page background.
	 */
	private View view;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_invitefriends);
		if (Build.VERSION.SDK_INT >= 19) {
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintColor(Color.parseColor("#48c3fe"));
		} 
		view=LayoutInflater.from(this).inflate(R.layout.activity_invitefriends, null);
		MyMessage = GetData.getMyMessage(InviteFriendsActivity.this)
				.split(",");
		Personal = GetData.getPersonal(InviteFriendsActivity.this).split(",");
		// Images are cached in memory and on disk and decoded as RGB_565, two bytes per pixel,
		// with whole-number subsampling.
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true).cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
		myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		// Show reads Personal and MyMessage, so it must come after they are split; it must also
		// come before the requests so that tv2 and mGridView exist when results arrive.
		Show();
		// Each request text puts the service name first and the id after it; the callback compares
		// WebServiceName with these leading names, Userflow here and UserRefereesList below.
		jsonTask1 = new WebServiceJsonTask(InviteFriendsActivity.this, "nil",
				"Userflow;id'" + MyMessage[0] + ";");
		jsonTask1.execute();
		jsonTask1.setDataDownloadListener(this);
		jsonTask2 = new WebServiceJsonTask(InviteFriendsActivity.this, "努力加载中，请稍后......",
				"UserRefereesList;id'" + MyMessage[0] + ";");
		jsonTask2.execute();
		jsonTask2.setDataDownloadListener(this);
	}

	private void Show() {
		scrollView = (ScrollView) this.findViewById(R.id.sc);
		scrollView.smoothScrollTo(0, 0);
		tv1 = (TextView) this.findViewById(R.id.tv1);
		tv1.setText(Personal[0]);
		tv2 = (TextView) this.findViewById(R.id.tv2);
		bt1 = (Button) this.findViewById(R.id.bt1);
		bt2 = (Button) this.findViewById(R.id.bt2);
		bt3 = (Button) this.findViewById(R.id.back);
		imageView1 = (ImageView) this.findViewById(R.id.head);
		imageView2 = (ImageView) this.findViewById(R.id.img2);
		ApplicationExt.imageLoader.displayImage(RandomUtil.imgUrl
				+ Personal[12], imageView1, options);
		ApplicationExt.imageLoader.displayImage(RandomUtil.imgUrl
				+ MyMessage[7], imageView2, options);
		mGridView = (MyGridView) findViewById(R.id.gridview);
		bt1.setOnClickListener(this);
		bt2.setOnClickListener(this);
		bt3.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt1:
			// Copies the same link that showShare uses as its title URL, URL and site URL.
			myClip = ClipData.newPlainText("text",
					RandomUtil.Url + MyMessage[5]);
			myClipboard.setPrimaryClip(myClip);
			Toast.makeText(InviteFriendsActivity.this.getApplicationContext(),
					"复制成功", Toast.LENGTH_LONG).show();
			break;
		case R.id.bt2:
			showShare(true,null,false);
        break;
		case R.id.back:
			 this.finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Builds the share dialog from the user's link and head image; silent is passed straight
	 * through, and when platform is null no platform is set. The only call here passes (true,
	 * null, false).
	 */
	private void showShare(boolean silent, String platform, boolean captureView) {
		 OnekeyShare oks = new OnekeyShare(this);
		 oks.setTitle("我的二维码");
		 oks.setTitleUrl(RandomUtil.Url + MyMessage[5]);
		 oks.setText("分享");
		 oks.setImageUrl(RandomUtil.imgUrl+ Personal[12]);
		 oks.setUrl(RandomUtil.Url + MyMessage[5]);
		 oks.setComment("分享");
		 oks.setSite("你猜");
		 oks.setSiteUrl(RandomUtil.Url + MyMessage[5]);
		 oks.setVenueName("ShareSDK");
		 oks.setVenueDescription("This is a beautiful place!");
		 oks.setLatitude(23.056082f);
		 oks.setLongitude(113.38571f);
		 oks.setSilent(silent);
		 oks.setTheme(OnekeyShareTheme.CLASSIC);
		 if (platform != null) {
		  oks.setPlatform(platform);
		 }
		 oks.setDialogMode();
		 oks.setCallback(new OneKeyShareCallback());
		 oks.setEditPageBackground(view);
		 //启动分享 
		oks.show(this);
		 }
	private WebServiceJsonTask jsonTask1;
	private WebServiceJsonTask jsonTask2;

	@Override
	public void dataDownloadedSuccessfully1(Object data, String WebServiceName) {
		Log.e("data", data.toString());
		try {

			JSONArray jsonObject = new JSONArray(data.toString());
			// Each Userflow element whose result is not "false" carries a date of '#'-separated
			// parts, and only the first part is shown, as a float in megabytes; "12.5#x" shows
			// 我的流量：12.5M. If several elements pass, the last one wins.
			if (WebServiceName.equals("Userflow")) {

				for (int i = 0; i < jsonObject.length(); i++) {
					if (!jsonObject.getJSONObject(i).getString("result")
							.equals("false")) {
						String my[] = jsonObject.getJSONObject(i)
								.getString("date").split("#");
						tv2.setText("我的流量：" + Float.parseFloat(my[0]) + "M");
					}
				}
			} else if (WebServiceName.equals("UserRefereesList")) {
				for (int i = 0; i < jsonObject.length(); i++) {

					if (!jsonObject.getJSONObject(i).getString("result")
							.equals("false")) {
						// A date string of two characters or fewer, such as an empty array "[]",
						// leaves the grid untouched.
						if (jsonObject.getJSONObject(i).getString("date")
								.length() > 2) {
							list = new ArrayList<listDate>();
							JSONArray jsonObject2 = new JSONArray(jsonObject
									.getJSONObject(i).getString("date"));
							// Caps the grid at eight referees: 11 entries give num 8, and 3
							// entries give num 3.
							int num = 0;
							if (jsonObject2.length() >= 8) {
								num = 8;
							} else {
								num = jsonObject2.length();
							}
							for (int j = 0; j < num; j++) {
								listDate item = new listDate();
								item.setUp1(jsonObject2.getJSONObject(j).getString(
										"Id"));
								item.setUp2(jsonObject2.getJSONObject(j).getString(
										"Img"));
								item.setUp3(jsonObject2.getJSONObject(j).getString(
										"Name"));
								// Up4 keeps the whole referee object as JSON text alongside the
								// three extracted fields.
								item.setUp4(jsonObject2.getJSONObject(j).toString());
								list.add(item);
							}
							// Each successful referee response builds a fresh list and a fresh
							// adapter that replace the grid contents.
							setAdapter();
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	private void setAdapter() {
		adapter = new FriendsGridAdapter(InviteFriendsActivity.this, list,
				R.layout.farme_gridview_text);
		mGridView.setAdapter(adapter);
	}
	/**
	 * Releases views and data and cancels each web task that is not already cancelled; the adapter
	 * is touched only when list is set, because the referee branch assigns both together.
	 */
	private void Clear() {
		try {
			bt1 = null;
			bt2 = null;
			bt3 = null;
			imageView1 = null;
			imageView2 = null;
			tv1 = null;
			tv2 = null;
			scrollView = null;
			MyMessage = null;
			Personal = null;
			myClip = null;
			view=null;
			myClipboard=null;
			Personal = null;
			options = null;
			if (list != null) {
				list.clear();
				adapter._Items.clear();
				adapter = null;
				mGridView.setAdapter(null);
			}
			list = null;
			if (jsonTask1 != null && jsonTask1.isCancelled() == false) {
				jsonTask1.cancel(true);
			}
			jsonTask1 = null;
			if (jsonTask2 != null && jsonTask2.isCancelled() == false) {
				jsonTask2.cancel(true);
			}
			jsonTask2 = null;
			System.gc();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	protected void onDestroy() {
		Clear();
		super.onDestroy();
	}
}
