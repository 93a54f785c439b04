/*
 * Shows a video question task: a poster image and video, a question with four answer options, and
 * a countdown that must run out before an answer can be submitted. Task JSON either arrives as an
 * intent extra or, when "poss" is "01", is fetched by id through GetAdvertisementCarouselInfo.
 * getJson then fills the views, loads the media and sends a ProblemCount request. Every web
 * service reply comes back to dataDownloadedSuccessfully1, which picks a branch by service name.
 * The countdown Runnable reposts itself each second; the label it leaves on bt6 is the state that
 * the submit click checks.
 */
package com.melnodex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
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
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import cn.sharesdk.onekeyshare.OneKeyShareCallback;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.melnodex.Controls.DuiHuanDialog;
import com.melnodex.Controls.MyAlertDialog;
import com.melnodex.GetsetDate.GetData;
import com.melnodex.GetsetDate.SetData;
import com.melnodex.Interface.EdMemberListener;
import com.melnodex.Interface.WebServiceDataDownloadListListener;
import com.melnodex.Util.RandomUtil;
import com.melnodex.Util.SystemBarTintManager;
import com.melnodex.application.ApplicationExt;
import com.melnodex.asytask.WebServiceJsonTask;
import com.torbeto.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 赚流量视频页
public class TaskVideoDetailsActivity extends Activity implements
		OnClickListener, WebServiceDataDownloadListListener,
		EdMemberListener, OnErrorListener, OnCompletionListener,
		OnPreparedListener {
	/**
	 * Field names are shifted one from their view ids: bt2–bt5 (ids bt1–bt4) are the markers for
	 * options tv6–tv9, bt6 (id bt5) is both the countdown display and the submit button, and bt7
	 * (id bt6) opens more details.
	 */
	private Button bt1 = null, bt2 = null, bt3 = null, bt4 = null, bt5 = null,
			bt6 = null, bt7 = null,fenxiang = null;
	private Intent intent = null;
	private ImageView imageView1 = null ,imageView2 = null;
	/**
	 * A second inflation of the layout that is never put on screen; it is used only as the share
	 * edit page background.
	 */
	private View view ;
	private TextView tv3 = null, tv4 = null, tv5 = null, tv6 = null,
			tv7 = null, tv8 = null, tv9 = null;
	private DisplayImageOptions options;
	private String json = null;
	private DuiHuanDialog.Builder builder = null;
	private VideoView player = null;
	private ProgressBar progressBar =null;
	private MediaController mMediaCtrl = null;
	/**
	 * -1 means no saved position; onPause stores the playback position here and onResume consumes
	 * it.
	 */
	private int mPositionWhenPaused = -1;
	/**
	 * countdown starts from Scount; Finish and browsecount start from the task JSON and are raised
	 * locally after successful replies.
	 */
	private int countdown = 0,Finish,browsecount;//倒计时 ，完成人数 ，浏览人数
	/**
	 * "无" is the no-choice value that blocks submission; answer holds RightKey, which is compared
	 * with the chosen option text.
	 */
	private String answer = null, Myanswer = "无", parentid = null,ImageURL = null,weburl;
	RelativeLayout layout = null;
	private String[] MyMessage = null;
	/**
	 * LinkId, Link and Up2 come from the GetAdvertisement reply and are passed on when img2 is
	 * tapped; LinkId starts as "" while the other two start null.
	 */
	private String Id = null, Flow = null, Link = null, Up2 = null,melnodex = null,LinkId = "";
	/**
	 * Second '#'-separated part of the stored address, sent as the location parameter.
	 */
	String lac = null;
	/**
	 * "01" means the task is fetched by the "id" extra; any other value means the JSON came in the
	 * intent. This must not be null.
	 */
	private String poss = null;
	/**
	 * One field is reused for every request, so only the most recently started task is still
	 * referenced when Clear cancels it.
	 */
	private WebServiceJsonTask jsonTask1 = null;
	RelativeLayout layout2 = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_taskvideodetails);
		view = LayoutInflater.from(this).inflate(R.layout.activity_taskvideodetails, null);
		// Status bar tinting is applied only on API 19 and above.
		if (Build.VERSION.SDK_INT >= 19) {
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			// 设置状态栏颜色
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintColor(Color.parseColor("#48c3fe"));
		}
		// The stored address must contain a '#' with a second part, or indexing [1] throws.
		String[] val = GetData.getaddress(TaskVideoDetailsActivity.this)
				.split("#");
		lac = val[1];
		// The stored user message is comma-separated: index 0 is the user id sent to the server
		// and index 5 is added to the share link. An empty message means not logged in, and both
		// values become "0".
		if (!GetData.getMyMessage(TaskVideoDetailsActivity.this).equals("")) {
			MyMessage = GetData.getMyMessage(TaskVideoDetailsActivity.this)
					.split(",");
			Id = MyMessage[0];
			melnodex = MyMessage[5];

		} else {
			Id = "0";
			melnodex = "0";
		}

		// 自定义dialog
		builder = new DuiHuanDialog.Builder(TaskVideoDetailsActivity.this);

		// 配置图片加载及显示选项
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
		// Views must be bound before getJson writes into them.
		Show();
		intent = getIntent();
		poss = intent.getStringExtra("poss");
		if (!poss.equals("01")) {
			json = intent.getStringExtra("json");
			Log.e("赚取流量 视频：json",json);
			getJson(json);
		} else {
			String[] srtval = GetData
					.getaddress(TaskVideoDetailsActivity.this).split("#");
			// The location part holds "lat,lng"; index 0 goes to lat1 and index 1 to lng1.
			String[] laction = srtval[1].split(",");

			// Requests are encoded as a method name followed by ";key'value" pairs, each ending in
			// ';', for example "ProblemCount;parentid'12;userid'0;types'问题;location'...;".
			jsonTask1 =new WebServiceJsonTask(TaskVideoDetailsActivity.this, "获取中......",
					"GetAdvertisementCarouselInfo" + ";types'"
							+ "赚取流量" + ";linkid'"
							+ intent.getStringExtra("id") + ";userid'"
							+ Id + ";lat1'"+laction[0]+";lng1'"+laction[1]+";");
			jsonTask1.execute();
			jsonTask1.setDataDownloadListener(TaskVideoDetailsActivity.this);

		}
		
		 // The banner ad request is always sent, on either path, and replaces the jsonTask1
		 // reference.
		 jsonTask1 = new WebServiceJsonTask(
				TaskVideoDetailsActivity.this, "nil","GetAdvertisement" + ";types'"
						+ "任务详情" + ";");
		jsonTask1.execute();
		jsonTask1.setDataDownloadListener(TaskVideoDetailsActivity.this);

	}

	/**
	 * Binds every view, routes clicks to onClick and attaches a MediaController to the player; it
	 * needs setContentView to have run.
	 */
	private void Show() {
		progressBar = (ProgressBar)findViewById(R.id.processBar);
		layout2 = (RelativeLayout)findViewById(R.id.lay_yinying);
		player = (VideoView) findViewById(R.id.player);
		imageView1 = (ImageView) findViewById(R.id.img);
		imageView2 = (ImageView) findViewById(R.id.img2);
		bt1 = (Button) findViewById(R.id.back);
		bt2 = (Button) findViewById(R.id.bt1);
		bt3 = (Button) findViewById(R.id.bt2);
		bt4 = (Button) findViewById(R.id.bt3);
		bt5 = (Button) findViewById(R.id.bt4);
		bt6 = (Button) findViewById(R.id.bt5);
		bt7 = (Button) findViewById(R.id.bt6);
		fenxiang = (Button) findViewById(R.id.fenxiang);
		// The countdown/submit button starts grey until the countdown finishes.
		bt6.setBackgroundResource(R.drawable.button_hui_shape);

		tv3 = (TextView) findViewById(R.id.tv3);
		tv4 = (TextView) findViewById(R.id.tv4);
		tv5 = (TextView) findViewById(R.id.tv5);
		tv6 = (TextView) findViewById(R.id.tv6);
		tv7 = (TextView) findViewById(R.id.tv7);
		tv8 = (TextView) findViewById(R.id.tv8);
		tv9 = (TextView) findViewById(R.id.tv9);
		tv6.setOnClickListener(this);
		tv7.setOnClickListener(this);
		tv8.setOnClickListener(this);
		tv9.setOnClickListener(this);
		bt1.setOnClickListener(this);
		bt2.setOnClickListener(this);
		bt3.setOnClickListener(this);
		bt4.setOnClickListener(this);
		bt5.setOnClickListener(this);
		bt6.setOnClickListener(this);
		bt7.setOnClickListener(this);
		fenxiang.setOnClickListener(this);
		layout2.setOnClickListener(this);
		imageView2.setOnClickListener(this);
		mMediaCtrl= new MediaController(this,true);
		mMediaCtrl.setAnchorView(player);
		mMediaCtrl.setMediaPlayer(player);
        player.setMediaController(mMediaCtrl);
	}

	/**
	 * Reads one task object into the views and fields. Any exception, such as a missing key or a
	 * non-numeric count, is caught here, and every step after it is skipped, including the
	 * ProblemCount call.
	 */
	private void getJson(String Json) {
		try {
			JSONObject jsonObject = new JSONObject(Json);
			// Only the text before the first 'T' of EndTime is shown.
			String[] times = jsonObject.getString("EndTime").split("T");
			tv3.setText("截止时间：" + times[0]);
			tv4.setText(jsonObject.getString("Finish"));
			tv5.setText(jsonObject.getString("Question"));
			tv6.setText(jsonObject.getString("A1"));
			tv7.setText(jsonObject.getString("A2"));
			tv8.setText(jsonObject.getString("A3"));
			tv9.setText(jsonObject.getString("A4"));
			ImageURL = jsonObject.getString("LinkUrl");
			Flow = jsonObject.getString("Flow");
			answer = jsonObject.getString("RightKey");
			parentid = jsonObject.getString("Id");
			browsecount = Integer.parseInt(jsonObject.getString("BrowseCount"));
			Finish = Integer.parseInt(jsonObject.getString("Finish"));
			countdown = Integer.parseInt(jsonObject.getString("Scount"));
			// num keeps the original Scount so a wrong answer can restart the countdown from the
			// full value.
			num = Integer.parseInt(jsonObject.getString("Scount"));
			weburl = jsonObject.getString("ExternalLinks");
		    bt6.setText("倒计时：" + countdown);
			// URL holds "poster#video", two relative paths joined to RandomUtil.imgUrl: index 0 is
			// the poster and index 1 the video.
			if (!jsonObject.getString("URL").equals("")) {

				String[] url = jsonObject.getString("URL").split("#");
				
				ApplicationExt.imageLoader.displayImage(RandomUtil.imgUrl
						+ url[0], imageView1, options);
				
				player.requestFocus();
				Uri uri = Uri.parse(RandomUtil.imgUrl+url[1]);

				player.setVideoURI(uri); 
				// The video is only prepared here; playback starts when the overlay is tapped.
				player.setOnPreparedListener(this);
			}
			// YoNAnswer "0" means not yet answered, so the countdown starts. Otherwise bt6 keeps a
			// label other than "提交答案", so tapping it submits nothing.
			if (jsonObject.getString("YoNAnswer").equals("0")) {
				CountdownTime.postDelayed(runnable, 1000);  
			}else {
				bt6.setBackgroundResource(R.drawable.button_hui_shape);
				bt6.setText("此题已做，承蒙抬爱！");
				bt6.setEnabled(true);
			}
			// ProblemCount records this view; a "添加成功" reply raises browsecount in the response
			// handler.
			jsonTask1 = new WebServiceJsonTask(
					TaskVideoDetailsActivity.this, "nil","ProblemCount" + ";parentid'"
							+ parentid + ";userid'" + Id + ";types'" + "问题"
							+ ";location'" + lac + ";");
			jsonTask1.execute();
			jsonTask1.setDataDownloadListener(TaskVideoDetailsActivity.this);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

		@SuppressWarnings("deprecation")
		@Override
		public void onClick(View v) {
			// Each option can be chosen by its marker button or by its text, and both do the same
			// thing.
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			// Tapping the overlay starts playback and shows the progress bar until the first
			// buffering update hides it.
			case R.id.lay_yinying:
				player.start();
				progressBar.setVisibility(View.VISIBLE);
				layout2.setVisibility(View.GONE);
				imageView1.setVisibility(View.GONE);
				break;
			// Choosing an option marks it "yes" and the other three "no", and stores that option's
			// text in Myanswer. RightKey must therefore match the option text, not a letter.
			case R.id.bt1:
				bt2.setBackgroundResource(R.drawable.yes);
				bt3.setBackgroundResource(R.drawable.no);
				bt4.setBackgroundResource(R.drawable.no);
				bt5.setBackgroundResource(R.drawable.no);
				Myanswer = tv6.getText().toString();
				break;
			case R.id.tv6:
				bt2.setBackgroundResource(R.drawable.yes);
				bt3.setBackgroundResource(R.drawable.no);
				bt4.setBackgroundResource(R.drawable.no);
				bt5.setBackgroundResource(R.drawable.no);
				Myanswer = tv6.getText().toString();
				break;
			case R.id.bt2:
				bt3.setBackgroundResource(R.drawable.yes);
				bt2.setBackgroundResource(R.drawable.no);
				bt4.setBackgroundResource(R.drawable.no);
				bt5.setBackgroundResource(R.drawable.no);
				Myanswer = tv7.getText().toString();
				break;
			case R.id.tv7:
				bt3.setBackgroundResource(R.drawable.yes);
				bt2.setBackgroundResource(R.drawable.no);
				bt4.setBackgroundResource(R.drawable.no);
				bt5.setBackgroundResource(R.drawable.no);
				Myanswer = tv7.getText().toString();
				break;
			case R.id.bt3:
				bt4.setBackgroundResource(R.drawable.yes);
				bt3.setBackgroundResource(R.drawable.no);
				bt2.setBackgroundResource(R.drawable.no);
				bt5.setBackgroundResource(R.drawable.no);
				Myanswer = tv8.getText().toString();
				break;
			case R.id.tv8:
				bt4.setBackgroundResource(R.drawable.yes);
				bt3.setBackgroundResource(R.drawable.no);
				bt2.setBackgroundResource(R.drawable.no);
				bt5.setBackgroundResource(R.drawable.no);
				Myanswer = tv8.getText().toString();
				break;
			case R.id.fenxiang:
				showShare(true, null, false);
				break;
			case R.id.bt4:
				bt5.setBackgroundResource(R.drawable.yes);
				bt3.setBackgroundResource(R.drawable.no);
				bt4.setBackgroundResource(R.drawable.no);
				bt2.setBackgroundResource(R.drawable.no);
				Myanswer = tv9.getText().toString();
				break;
			case R.id.tv9:
				bt5.setBackgroundResource(R.drawable.yes);
				bt3.setBackgroundResource(R.drawable.no);
				bt4.setBackgroundResource(R.drawable.no);
				bt2.setBackgroundResource(R.drawable.no);
				Myanswer = tv9.getText().toString();
				break;
			// Submitting needs a logged-in user, a finished countdown (label exactly "提交答案") and a
			// chosen answer. A correct answer is sent as ProblemAnswer; a wrong one only shows
			// dialog type "1" locally.
			case R.id.bt5:
				if (!GetData.getMyMessage(TaskVideoDetailsActivity.this)
						.equals("")) {
					String msg = bt6.getText().toString();
					if (msg.equals("提交答案")) {	
						if (!Myanswer.equals("无")) {
							Log.e("Myanswer", Myanswer);
							Log.e("answer", answer);
							if(Myanswer.equals(answer)){				
									jsonTask1 =new WebServiceJsonTask(
											TaskVideoDetailsActivity.this, "答案提交中......", "ProblemAnswer"
													+ ";parentid'" + parentid
													+ ";userid'" + Id + ";location'"
													+ lac + ";");					
									jsonTask1.execute();						
									jsonTask1.setDataDownloadListener(TaskVideoDetailsActivity.this);
							}else {
								builder.create("1", Flow + "M").show();
								// The dialog reports back through onMemberSelected, which restarts
								// the countdown after a wrong answer.
								builder.setMemberListener(TaskVideoDetailsActivity.this);
							}
							
						} else {
							Toast.makeText(getApplicationContext(), "请选择答案",
									Toast.LENGTH_LONG).show();
						}
					}
				} else {
					intent = new Intent(TaskVideoDetailsActivity.this,
							LoginActivity.class);
					startActivity(intent);
				}
				break;
			// Passes the current task JSON, poss and ExternalLinks to the details screen.
			case R.id.bt6:	
				intent =new Intent(TaskVideoDetailsActivity.this,MoreTaskDetailsActivity.class);
				intent.putExtra("json", json);
				intent.putExtra("poss", poss);
				intent.putExtra("url", weburl);
				startActivity(intent);
			break;
			// If the GetAdvertisement reply has not arrived yet, Link and Up2 are still null.
			case R.id.img2:
				intent =new Intent(TaskVideoDetailsActivity.this,AdvertisingDetailsActivity.class);
				intent.putExtra("LinkId", LinkId);
				intent.putExtra("Link", Link);
				intent.putExtra("Up2", Up2);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
		/**
		 * The link is RandomUtil.ConUrl + parentid + "&ddid=" + melnodex; with parentid "12" and
		 * melnodex "7" it ends in "12&ddid=7". The same link is used for the title, URL and site
		 * fields.
		 */
		private void showShare(boolean silent, String platform, boolean captureView) {
			 final OnekeyShare oks = new OnekeyShare(this);
			 String url = RandomUtil.ConUrl+parentid+"&ddid="+melnodex;
		        // 标题
		        oks.setTitle("赚取流量-流量哆哆");
		        // 标题链接
		        oks.setTitleUrl(url);
		        // 分享文本
		        oks.setText("哆哆在手中，流量无忧！");
		        // 分享图片的网络路径
		        oks.setImageUrl(RandomUtil.imgUrl+ImageURL);
		        oks.setUrl(url);
		        oks.setComment("哆哆在手中，流量无忧！");
		        oks.setSite("哆哆在手中，流量无忧！");
		        oks.setSiteUrl(url);

		        // 分享地点
		        oks.setVenueName("ShareSDK");
		        oks.setVenueDescription("This is a beautiful place!");
		        // These fixed coordinates are sent as the share location whatever the user's
		        // stored location is.
		        float longitude = 113.385710f;
		        float latitude  = 23.056082f;
		        oks.setLatitude(latitude);
		        oks.setLongitude(longitude);

		        // 是否直接分享
		        oks.setSilent(silent);

		        oks.setTheme(OnekeyShareTheme.CLASSIC);
		        // 指定分享平台
		        if (platform != null) {
		        oks.setPlatform(platform);
		        }
		        
		        oks.setDialogMode();

		        oks.setCallback(new OneKeyShareCallback());
		        // 为EditPage设置一个背景的View
		       oks.setEditPageBackground(view);

		        oks.show(TaskVideoDetailsActivity.this);
		}
		
		/**
		 * A "答错" result from the wrong-answer dialog resets countdown to the original Scount and
		 * starts ticking again.
		 */
		@Override
		public void onMemberSelected(String str) {
			if (str.equals("答错")) {
				bt6.setBackgroundResource(R.drawable.button_hui_shape);
				countdown = num;
				bt6.setText("倒计时：" + countdown);
				CountdownTime.postDelayed(runnable, 1000);  
			}
		}

		/**
		 * Each reply is a JSON array of entries with "result", "date" and "content". Entries whose
		 * result is "false" are skipped, and only JSONException is caught here.
		 */
		@Override
		public void dataDownloadedSuccessfully1(Object data,String WebServiceName) {
			Log.e("data", data.toString());
			JSONArray jsonObject;
			try {				
				jsonObject = new JSONArray(data.toString());
				if (WebServiceName.equals("GetAdvertisement")) {
					for (int i = 0; i < jsonObject.length(); i++) {
					if (jsonObject.getJSONObject(i).getString("result")
							.equals("false")) {
						continue;
					} else {
						// A "date" of two characters or fewer is treated as carrying no data.
						if (jsonObject.getJSONObject(i).getString("date")
								.length() > 2) {
							// 加载数据
							JSONObject json = new JSONObject(jsonObject
									.getJSONObject(i).getString("date"));

							LinkId = json.getString("LinkId");
							Link = json.getString("Link");
							Up2 = json.getString("Types");
							// The ad image is shown only when the reply gives a non-empty Url.
							if (!json.getString("Url").equals("")) {
								imageView2.setVisibility(View.VISIBLE);
								ApplicationExt.imageLoader.displayImage(RandomUtil.imgUrl + json.getString("Url"),
										imageView2, options);
							}
						}
					}
				}
					
				}else if (WebServiceName.equals("ProblemCount")) {
					for (int i = 0; i < jsonObject.length(); i++) {
						if (jsonObject.getJSONObject(i).getString("result")
								.equals("false")) {
							continue;
						} else {
							String msg = jsonObject.getJSONObject(i).getString("content");
							// Only "添加成功" counts as a recorded view; the new count and poss are
							// stored through SetData.
							if (msg.equals("添加成功")) {
								browsecount++;
								SetData.setBrowseCount(TaskVideoDetailsActivity.this, browsecount+"");
								SetData.setPoss(TaskVideoDetailsActivity.this, poss);
							}
						}
					}
					
				}else if(WebServiceName.equals("ProblemAnswer")) {
					for (int i = 0; i < jsonObject.length(); i++) {
						if (jsonObject.getJSONObject(i).getString("result")
								.equals("false")) {
							continue;
						} else {
							// "date" must look like "a/b". Equal parts, such as "3/3", store
							// MyQuestions "0"; unequal parts, such as "2/3", store "1".
							String mydate = jsonObject.getJSONObject(i).getString("date");
							String[] str = mydate.split("/");
							if(str[0].equals(str[1])){
								SetData.setMyQuestions(TaskVideoDetailsActivity.this, "0");
							}else {
								SetData.setMyQuestions(TaskVideoDetailsActivity.this, "1");
							}
								
							
							String msg = jsonObject.getJSONObject(i).getString("content");
							// On "答题成功" the markers are cleared, the finished count goes up by
							// one, the button shows the done text, the state is stored, and
							// success dialog type "0" is shown.
							if (msg.equals("答题成功")) {
								bt2.setBackgroundResource(R.drawable.no);
								bt3.setBackgroundResource(R.drawable.no);
								bt4.setBackgroundResource(R.drawable.no);
								bt5.setBackgroundResource(R.drawable.no);
								Finish++;
								tv4.setText(Finish+"");
								bt6.setBackgroundResource(R.drawable.button_hui_shape);
								bt6.setText("已做过该题");
								bt6.setEnabled(true);
								SetData.setFinish(TaskVideoDetailsActivity.this, Finish+"");
								SetData.setYoNAnswer(TaskVideoDetailsActivity.this, "1");
								SetData.setPoss(TaskVideoDetailsActivity.this, poss);
								builder.create("0", Flow + "M").show();
								builder.setMemberListener(TaskVideoDetailsActivity.this);
							}else {
								new MyAlertDialog(TaskVideoDetailsActivity.this)
								.builder().setTitle("哆哆提示")
								.setMsg(jsonObject.getJSONObject(i).getString("content"))
								.setPositiveButton("知道了", new OnClickListener() {
									@Override
									public void onClick(View v) {							
									}
								}).show();
							}
						}
					}
					
				}else if (WebServiceName.equals("GetAdvertisementCarouselInfo")) {
					for (int i = 0; i < jsonObject.length(); i++) {
						if (jsonObject.getJSONObject(i).getString("result")
								.equals("false")) {
							continue;
						} else {
							if (jsonObject.getJSONObject(i).getString("date")
									.length() > 2) {
								// 加载数据
								JSONArray jsonObject2 = new JSONArray(
										jsonObject.getJSONObject(i).getString(
												"date"));
								// Each element replaces json and is passed to getJson, so with
								// several elements the views and json end up from the last one;
								// json is kept for the bt7 extras.
								for (int j = 0; j < jsonObject2.length(); j++) {
									json =jsonObject2.getJSONObject(j).toString();
									getJson(jsonObject2.getJSONObject(j).toString());
								}
							}
						}
					}
					
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
		@Override
		protected void onPause() {
			super.onPause();
			// The position must be read before stopPlayback, which releases the media player.
			mPositionWhenPaused = player.getCurrentPosition();
			player.stopPlayback();
		}

		@Override
		protected void onResume() {
			super.onResume();   
		    // A saved position of 0, meaning paused before playback moved, does not resume.
		    if (mPositionWhenPaused > 0) {
		        player.seekTo(mPositionWhenPaused);
		        mPositionWhenPaused = -1;
		        progressBar.setVisibility(View.VISIBLE);
		        player.start();
		    }
		}
		@Override
		public void onPrepared(MediaPlayer mp) {
			 // The progress bar is hidden on the first buffering update and stays hidden on later
			 // ones.
			 mp.setOnBufferingUpdateListener(new OnBufferingUpdateListener() {    
			        @Override   
			        public void onBufferingUpdate(MediaPlayer mp, int percent) {    
			            // 开始缓冲后隐藏进度条
			        	progressBar.setVisibility(View.GONE);
			            System.out.println("percent：" + percent);  
			            Log.e("percent", percent+"");
			        }    
			    });
		}    
	    
	    @Override   
	    public void onCompletion(MediaPlayer mp) {    
	        //当播放完毕后调用此方法    
	        Log.e("TaskVideoDetailsActivity", "player states:"+mp);    
	    }    
	    @Override   
	    public boolean onError(MediaPlayer arg0, int arg1, int arg2) {    
	        return false;    
	    }    
		int num ;
		Handler CountdownTime = new Handler();
		/**
		 * Each tick lowers countdown by one. With Scount 5 the label shows 5, then 4, 3, 2, 1 on
		 * the next ticks, and on the fifth tick it reaches 0 and switches to "提交答案".
		 */
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				countdown--;
				if (countdown > 0) {
					bt6.setText("倒计时：" + countdown);
					// 设置按钮背景
					bt6.setBackgroundResource(R.drawable.button_hui_shape);
					CountdownTime.postDelayed(runnable, 1000);
				} else {
					bt6.setText("提交答案");
					// 设置按钮背景
					bt6.setBackgroundResource(R.drawable.button_shape);
					countdown = 0;
					// Removes any other pending copy of this Runnable, for example one posted
					// twice.
					CountdownTime.removeCallbacks(runnable);
				}
			}
		};

		/**
		 * Drops references, stops the countdown and, for the fetch-by-id path, clears the stored
		 * task state. The whole body is in one try, so an exception at any step skips the rest.
		 */
		private void Clear() {
			try {
				bt1 = null;
				bt2 = null;
				bt3 = null;
				bt4 = null;
				bt5 = null;
				bt6 = null;
				bt7 = null;
				intent = null;
				imageView1 = null;
				imageView2 = null;
				tv3 = null;
				tv4 = null;
				tv5 = null;
				tv6 = null;
				tv7 = null;
				tv8 = null;
				tv9 = null;
				options = null;
				json = null;
				builder = null;
				progressBar =null;
				mMediaCtrl = null;
				answer = null;
				Myanswer = null;
				layout = null;
				parentid = null;
				MyMessage = null;
				Id = null;
				Flow = null;
				lac = null;
				LinkId = null;
				// Pending ticks are removed before the handler and button are nulled, so no later
				// tick runs.
				CountdownTime.removeCallbacks(runnable);
				CountdownTime =null;
				runnable = null;
				if (player != null) {
					player = null;
				}
				if (poss.equals("01")) {
					SetData.setTojson(TaskVideoDetailsActivity.this, "");
					SetData.setBrowseCount(TaskVideoDetailsActivity.this, "");
					SetData.setParticipation(TaskVideoDetailsActivity.this, "");
					SetData.setTeletextCounts(TaskVideoDetailsActivity.this, "");
					SetData.setYoNAnswer(TaskVideoDetailsActivity.this, "");
					SetData.setFinish(TaskVideoDetailsActivity.this, "");
					SetData.setPoss(TaskVideoDetailsActivity.this, "");
				}
				poss = null;
				// Only the most recently started request is cancelled.
				if (jsonTask1 != null && !jsonTask1.isCancelled()) {
					jsonTask1.cancel(true);
				}
				jsonTask1 = null;
				System.gc();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		@Override
		protected void onDestroy() {
			super.onDestroy();
			Clear();	
		}
		
}
