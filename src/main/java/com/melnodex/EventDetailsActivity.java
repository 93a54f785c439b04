/*
 * Shows one daily-surprise event with its title, text, counts, address, distance, phone, picture
 * and comment list, plus buttons to dial, claim, comment and share. The event comes either as a
 * JSON string in the launching intent or, when the poss extra is "01", from a
 * GetAdvertisementCarouselInfo web call whose results are fed to getJson. Each request here goes
 * through WebServiceJsonTask with this activity as listener, and dataDownloadedSuccessfully1
 * routes each reply by service name. Claiming opens a CustomDialog whose entered code comes back
 * through onMemberSelected and, if it matches, sends DailySupriseConfirm. onDestroy drops the held
 * views, data and the last task.
 */
package com.melnodex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OneKeyShareCallback;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.melnodex.Controls.CustomDialog;
import com.melnodex.Controls.MyListView;
import com.melnodex.GetsetDate.GetData;
import com.melnodex.GetsetDate.SetData;
import com.melnodex.Interface.EdMemberListener;
import com.melnodex.Interface.WebServiceDataDownloadListListener;
import com.melnodex.Util.RandomUtil;
import com.melnodex.Util.SystemBarTintManager;
import com.melnodex.application.ApplicationExt;
import com.melnodex.asytask.WebServiceJsonTask;
import com.melnodex.baseadapter.PinglunListAdapter;
import com.melnodex.entity.PingLun;
import com.torbeto.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as click handler for its own buttons, as listener for every web task it starts, and as
 * receiver of the code typed into the claim dialog.
 */
public class EventDetailsActivity extends Activity implements
		android.view.View.OnClickListener, WebServiceDataDownloadListListener,EdMemberListener {

	private Button backButton = null;
	private Button callButton = null;
	private Button  confirmButton= null;
	private Button  commentButton= null;
	private Button fenxiang=null;
	
	private Intent intent = null;
	private ImageView imageView1 = null;
	private ImageView imageView2 = null;
	private TextView phoneText = null;
	private TextView titleText = null;
	private TextView contentText = null;
	private TextView browseCountText = null;
	private TextView participationText = null;
	private TextView addressText = null;
	private TextView distanceText = null;
	private TextView commentMoreText = null;
	private TextView wordCountText = null;
	private MyListView listView= null;
	private List<PingLun> list = null;
	private PinglunListAdapter adapter = null;
	/**
	 * Holds only the most recently started task; each new request overwrites it, so Clear can
	 * cancel only that last one.
	 */
	private WebServiceJsonTask jsonTask1 = null;
	private EditText editText = null;
	private String json=null;
	private CustomDialog.Builder builder=null;
	private String Tel;
	/**
	 * Raw EvaluationList JSON array text from the event, parsed by GetPingJia.
	 */
	private String PingLun=null;
	/**
	 * Code from the event's up4 field that the user must type in the claim dialog.
	 */
	private String yanzhengma=null;
	private String [] MyMessage=null;
	private String Id=null;
	/**
	 * Event Id, sent as parentid with counting, confirming and commenting requests and used in the
	 * share link.
	 */
	private String parentid=null;
	private int browsecount;
	private String poss=null;
	private int Participation;
	/**
	 * Starts empty so the ad detail screen gets an empty LinkId if no GetAdvertisement reply has
	 * arrived.
	 */
	private String LinkId="";
	private String Link=null;
	private String Up2=null;
	private String ImageURL=null;
	private String melnodex=null;
	
	private View view;
	private DisplayImageOptions options;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_eventdetails);
		  // A second, separate inflation of the layout, used only as the share edit page
		  // background.
		  view = LayoutInflater.from(this).inflate(
					R.layout.activity_eventdetails, null);
		  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				SystemBarTintManager tintManager = new SystemBarTintManager(this);
				tintManager.setStatusBarTintEnabled(true);
				tintManager.setStatusBarTintColor(Color.parseColor("#48c3fe"));
			}	
		list = new ArrayList<PingLun>();
		// Stored user data is a comma-separated record whose field 0 is the user id and field 5
		// the value sent as ddid in share links; with nothing stored, both fall back to "0", which
		// the requests then send as the user id.
		if(!GetData.getMyMessage(this).equals("")){
		MyMessage=GetData.getMyMessage(this).split(",");
		Id=MyMessage[0];
		melnodex=MyMessage[5];
		}else{
		Id="0";
		melnodex="0";
		}
		 options = new DisplayImageOptions.Builder()
		 .cacheInMemory(true) // 是否緩存都內存中
		 .cacheOnDisk(true) // 是否緩存到sd卡上
		 .bitmapConfig(Bitmap.Config.RGB_565)
		 .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		 .build();
		intent=getIntent();
		poss=intent.getStringExtra("poss");
		Show();
		// The poss extra must be present; any value other than "01" means the event arrives in the
		// json extra, while "01" means it is fetched by the id extra.
		if(!poss.equals("01")){
		json=intent.getStringExtra("json");
		Log.e("每日惊喜：json",json);
		getJson(json);
		}else{
			// The stored address has two parts split by #, the second being "lat,lng"; these go
			// into the request as lat1 and lng1.
			String[] val = GetData.getaddress(this).split("#");
			String[] laction=val[1].split(",");
			// Requests are one string: the service name, then key'value pairs each ending in a
			// semicolon.
			jsonTask1=new WebServiceJsonTask(this, "获取中......", "GetAdvertisementCarouselInfo;"+
			"types'"+"每日惊喜"+";"+"linkid'"+intent.getStringExtra("id")+";"+
					"userid'"+Id+";"+"lat1'"+laction[0]+";"+"lng1'"+laction[1]+";");
			jsonTask1.execute();
			jsonTask1.setDataDownloadListener(this);
		}
		// Runs in both cases to fetch the optional ad banner shown in img2.
		jsonTask1=new WebServiceJsonTask(this, "nil", "GetAdvertisement;"+
				"types'"+"活动详情"+";");
		jsonTask1.execute();
		jsonTask1.setDataDownloadListener(this);
	}
	

	private void Show() {
		imageView1 = (ImageView) findViewById(R.id.img);
		imageView2 = (ImageView) findViewById(R.id.img2);
		backButton = (Button) findViewById(R.id.back);
		callButton = (Button) findViewById(R.id.bt1);
		confirmButton= (Button) findViewById(R.id.bt2);
		commentButton= (Button) findViewById(R.id.bt3);
		fenxiang=(Button) findViewById(R.id.fenxiang);
		
		phoneText = (TextView) findViewById(R.id.ttv1);
		titleText = (TextView) findViewById(R.id.tv1);
		contentText = (TextView) findViewById(R.id.tv2);
		browseCountText = (TextView) findViewById(R.id.ttv3);
		participationText = (TextView) findViewById(R.id.tv4);
		addressText = (TextView) findViewById(R.id.tv5);
		distanceText = (TextView) findViewById(R.id.tv6);
		commentMoreText = (TextView) findViewById(R.id.tv7);
		wordCountText = (TextView) findViewById(R.id.tv8);
		editText = (EditText) findViewById(R.id.ed);
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String content = editText.getText().toString();
				// Shows the typed length against 200, e.g. 37 characters gives "37/200"; the text
				// itself is not cut here.
				wordCountText.setText(content.length() + "/" + 200);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}

		});
		listView=(MyListView) findViewById(R.id.listview);
		listView.setFocusable(false);
		imageView2.setOnClickListener(this);
		backButton.setOnClickListener(this);
		callButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		commentButton.setOnClickListener(this);
		commentMoreText.setOnClickListener(this);
		fenxiang.setOnClickListener(this);
	}
		
	private void getJson(String Json){
		try {
			JSONObject jsonObject =new JSONObject(Json);
			titleText.setText(jsonObject.getString("Title"));
			contentText.setText(jsonObject.getString("Contents"));
			browseCountText.setText(jsonObject.getString("BrowseCount"));
			participationText.setText(jsonObject.getString("Participation")+"/"+jsonObject.getString("stock"));
			addressText.setText(jsonObject.getString("Address"));
			
			float val = Float.parseFloat(jsonObject.getString("up3"));
			// up3 is the distance in km rounded half up to one place, e.g. 1.26 shows as 1.3.
			float f1 = new BigDecimal(val).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
			ImageURL=jsonObject.getString("Img");
			distanceText.setText("距离："+f1+"km");
			Tel=jsonObject.getString("Tel");
			PingLun=jsonObject.getString("EvaluationList");
			yanzhengma=jsonObject.getString("up4");
		    parentid=jsonObject.getString("Id");
		    phoneText.setText("电话："+jsonObject.getString("Tel"));
		    // Kept as ints so the count and confirm replies can add one to them.
		    browsecount=Integer.parseInt(jsonObject.getString("BrowseCount"));
		    Participation=Integer.parseInt(jsonObject.getString("Participation"));
		    if (!(jsonObject.getString("InfoImg").equals(""))) {
				
		     ApplicationExt.imageLoader.displayImage(
						 RandomUtil.imgUrl+jsonObject.getString("InfoImg"), imageView1, options);
				
			}
		    // Both values are compared as strings, so equal text such as "10" and "10" marks the
		    // event sold out; the new label also makes later clicks on bt2 do nothing, as onClick
		    // acts only on 商家确认.
		    if(jsonObject.getString("stock").equals(jsonObject.getString("Participation"))){
		    	confirmButton.setBackgroundResource(R.drawable.button_hui_shape);
				 confirmButton.setText("已抢光");
				 confirmButton.setEnabled(true);
		    }
		    // An up2 of "1" marks an event this user already claimed, with the same effect on bt2.
		    if(jsonObject.getString("up2").equals("1")){
				 confirmButton.setBackgroundResource(R.drawable.button_hui_shape);
				 confirmButton.setText("已领取");
				 confirmButton.setEnabled(true);
			 }
			// Comments load first, then a DailySupriseCount request reports this view of the
			// event.
			GetPingJia();
			jsonTask1=new WebServiceJsonTask(this, "nil", "DailySupriseCount;"+
					"parentid'"+parentid+";");
			jsonTask1.execute();
			jsonTask1.setDataDownloadListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	 private void GetPingJia(){
		 try {
			 // A length of 2 or less covers an empty array "[]", shown as no comments.
			 if(PingLun.length()>2){
				JSONArray jsonObject2 =new JSONArray(PingLun);
				for (int i2 = 0; i2 < jsonObject2.length(); i2++) {
					PingLun item = new PingLun();
					item.setHeadImgs(jsonObject2.getJSONObject(i2).getString("HeadImgs"));
		            item.setTitle(jsonObject2.getJSONObject(i2).getString("Title"));
		            // Replaces the T in the timestamp so date and time read as separated by a
		            // space.
		            item.setSUBMITTIMES(jsonObject2.getJSONObject(i2).getString("SUBMITTIMES").replace("T", " "));
		            item.setCONTENTS(jsonObject2.getJSONObject(i2).getString("CONTENTS"));
		            list.add(item);
				}
                // Builds a new adapter over the shared list, so when getJson runs more than once
                // the list keeps earlier items too.
                setAdapter();	
			 }else{
				 commentMoreText.setText("暂无评论");
			 }
		} catch (Exception e) {
			e.printStackTrace();
		}
	 }
	 
	
	@Override
	public void onClick(View v) {
           switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.img2:
				Intent intent = new Intent(this,
						AdvertisingDetailsActivity.class);
				intent.putExtra("LinkId", LinkId);
				intent.putExtra("Link", Link);
				intent.putExtra("Up2", Up2);
				startActivity(intent);
				break;
			case R.id.bt1:
				Uri uri = Uri.parse("tel:" + Tel);
				Intent intent1 = new Intent(Intent.ACTION_DIAL, uri);
				startActivity(intent1);
				break;
			case R.id.bt2:
				// Claiming needs the 商家确认 label and a logged-in user, otherwise the login screen
				// opens; the dialog reports the entered code to onMemberSelected.
				if(confirmButton.getText().toString().equals("商家确认")){
				if(!GetData.getMyMessage(this).equals("")){
				builder = new CustomDialog.Builder(this);
				builder.create().show();
				builder.setMemberListener(this);
				}else{
				Intent intent3= new Intent(this,
						LoginActivity.class);
				startActivity(intent3);
				}
				}
				break;
			case R.id.tv7:
				// Opens the full comment list only while the label reads 显示更多, not when it reads
				// 暂无评论.
				if(commentMoreText.getText().toString().equals("显示更多")){
				Intent intent2= new Intent(this,
						PingLunListActivity.class);
				intent2.putExtra("接口", "DailySurpriseEvaluationList");
				intent2.putExtra("parentid", parentid);
				startActivity(intent2);
				}
				break;
			case R.id.bt3:
				if(!GetData.getMyMessage(this).equals("")){
				// Empty text sends nothing.
				if(!(editText.getText().toString().equals(""))){
					//收起软键盘
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);  
					imm.hideSoftInputFromWindow(v.getWindowToken(),0); 
					// ASCII semicolons in the comment become full-width ones so user text cannot
					// end a key'value pair early.
					jsonTask1=new WebServiceJsonTask(this, "提交中......", "AddEvaluationService;"+
							"parentid'"+parentid+";"+
					        "userid'"+Id+";"+
							"types'"+"每日惊喜"+";"+
					        "contents'"+editText.getText().toString().replace(";", "；")+";");
					jsonTask1.execute();
					jsonTask1.setDataDownloadListener(this);
				}
				}else{
				Intent intent3= new Intent(this,
						LoginActivity.class);
				startActivity(intent3);
				}
				break;
			case R.id.fenxiang:
				
				showShare(true, null, false);
				break;

			default:
				break;
			      }
	}
	//一键分享
		 private void showShare(boolean silent, String platform, boolean captureView ) {
			 String url2;
			    OnekeyShare oks = new OnekeyShare(this);
			 // The share link joins ConUrl2 with the event Id and the user's ddid value.
			 url2=RandomUtil.ConUrl2+parentid+"&ddid="+melnodex;
			 oks.setTitle("哆哆有礼-流量哆哆");
			 oks.setTitleUrl(url2);
			 oks.setText("哆哆在手中，流量无忧！");
			 oks.setImageUrl(RandomUtil.imgUrl+ImageURL);
			 oks.setUrl(url2);
			 oks.setComment("哆哆在手中，流量无忧！");
			 oks.setSite("哆哆在手中，流量无忧！");
			 oks.setSiteUrl(url2);
			 oks.setVenueName("ShareSDK");
			 oks.setVenueDescription("This is a beautiful place!");
			 oks.setLatitude(23.056082f);
			 oks.setLongitude(113.38571f);
			 oks.setSilent(silent);
			 oks.setTheme(OnekeyShareTheme.CLASSIC);
			 // With no platform given, the user picks one in the dialog.
			 if (platform != null) {
				oks.setPlatform(platform);
			 }
		 oks.setDialogMode();
		 oks.setCallback(new OneKeyShareCallback());
		 // Uses the separately inflated layout from onCreate, not the live content view.
		 oks.setEditPageBackground(view);
		 oks.show(this);
		        
		}
	@Override
	public void dataDownloadedSuccessfully1(Object data, String WebServiceName) {
		Log.e("data", data.toString());
		Log.e("接口名称",WebServiceName);
        JSONArray jsonObject;
		try {
			jsonObject = new JSONArray(data.toString());
			// A successful comment is only queued for review, so it is not added to the list; only
			// the input is cleared.
			if(WebServiceName.equals("AddEvaluationService")){
				for (int i = 0; i < jsonObject.length(); i++) {
					if (!(jsonObject.getJSONObject(i).getString("result")
							.equals("false"))) {
						if (jsonObject.getJSONObject(i).getString("content")
								.equals("添加成功")) {
							 Toast.makeText(getApplicationContext(), "评论成功，后台正在审核...", Toast.LENGTH_LONG).show();
							 editText.setText("");
						   }
					     }	
				}
				
			}
			if(WebServiceName.equals("GetAdvertisement")){
				for (int i = 0; i < jsonObject.length(); i++) {
					if (!(jsonObject.getJSONObject(i).getString("result")
							.equals("false"))) {
						// Here date holds a single JSON object; its LinkId, Link and Types are
						// kept for the img2 click, and the banner is shown only when Url is set.
						if(jsonObject.getJSONObject(i).getString("date").length()>2){
							JSONObject json=new JSONObject(jsonObject.getJSONObject(i).getString("date"));
							LinkId=json.getString("LinkId");
							Link=json.getString("Link");
							Up2=json.getString("Types");
							if(!(json.getString("Url").equals(""))){
								imageView2.setVisibility(View.VISIBLE);
							ApplicationExt.imageLoader.displayImage(
									RandomUtil.imgUrl+json.getString("Url"), imageView2, options);
							}
					     }	
				   }
				}		
			}else if(WebServiceName.equals("DailySupriseCount")){
				for (int i = 0; i < jsonObject.length(); i++) {
					if (!(jsonObject.getJSONObject(i).getString("result")
							.equals("false"))) {
						if (jsonObject.getJSONObject(i).getString("content")
								.equals("添加成功")) {
							 // Counts this view locally and stores the new count with poss through
							 // SetData.
							 browsecount=browsecount+1;
							 SetData.setBrowseCount(this, browsecount+"");
							 SetData.setPoss(this, poss);
						   }
					     }
				   }	    	
			}else if(WebServiceName.equals("DailySupriseConfirm")){
				for (int i = 0; i < jsonObject.length(); i++) {
					if (!(jsonObject.getJSONObject(i).getString("result")
							.equals("false"))) {
						if (jsonObject.getJSONObject(i).getString("content")
								.equals("添加成功")) {
							 // On success the participation count goes up by one and is stored
							 // with poss, and bt2 switches to 已领取, which stops further claims from
							 // this screen.
							 Participation=Participation+1;
							 browseCountText.setText(Participation+"");
							 participationText.setText(Participation+"");
							 SetData.setParticipation(this, Participation+"");
							 SetData.setPoss(this, poss);
							 confirmButton.setBackgroundResource(R.drawable.button_hui_shape);
							 confirmButton.setText("已领取");
						   }
					     }
				   }	    	
			}else  if(WebServiceName.equals("GetAdvertisementCarouselInfo")){
				for (int i = 0; i < jsonObject.length(); i++) {
					if (!(jsonObject.getJSONObject(i).getString("result")
							.equals("false"))) {
						// Here date is an array; each event in it goes through getJson, and each
						// such call fires its own count request.
						if(jsonObject.getJSONObject(i).getString("date").length()>2){
						JSONArray jsonObject2= new JSONArray(jsonObject.getJSONObject(i).getString("date"));
						for (int i2 = 0; i2 < jsonObject2.length(); i2++) {
							getJson(jsonObject2.getJSONObject(i2).toString());
						}
					   }	
				   }
				}
		    }	    
		} catch (JSONException e) {
			e.printStackTrace();
		}
	
	}
	
	private void setAdapter() {
		adapter = new PinglunListAdapter(this, list, R.layout.farme_pinglun_item);
		listView.setAdapter(adapter);
	}


	@Override
	public void onMemberSelected(String memberCode) {
		Log.e("str",memberCode);
	   // Compares the typed code with up4 exactly; on a match the claim is sent with the second,
	   // "lat,lng" part of the stored address as location.
	   if(memberCode.equals(yanzhengma)){
		try {
			String[] val = GetData.getaddress(this).split("#");
			String lac=val[1];
			jsonTask1=new WebServiceJsonTask(this, "提交中......", "DailySupriseConfirm;"+
					"parentid'"+parentid+";"+
			        "userid'"+Id+";"+
					"location'"+lac+";");
			jsonTask1.execute();
			jsonTask1.setDataDownloadListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	   }else{
		   Toast.makeText(getApplicationContext(), "验证码不正确", Toast.LENGTH_LONG).show();
	   }
	}
	
	/**
	 * Drops references held by the activity and cancels the last task if it is still running; the
	 * list and adapter are cleared only when the list holds items.
	 */
	private void Clear() {
		try {
			backButton = null;
			callButton = null;
			confirmButton= null;
			commentButton= null;
			
			intent = null;
			imageView1 = null;
			imageView2 = null;
			phoneText = null;
			titleText = null;
			contentText = null;
			browseCountText = null;
			participationText = null;
			addressText = null;
			distanceText = null;
			commentMoreText = null;
			wordCountText = null;
			editText = null;
			
			json=null;
			builder=null;
			Tel=null;
			PingLun=null;
			yanzhengma=null;
			MyMessage=null;
			Id=null;
			parentid=null;
			LinkId="";
			options=null;
			if(list.size()!=0){
			list.clear();
			list=null;
			adapter._Items.clear();
			adapter=null;
			listView.setAdapter(null);
			}
			poss=null;
			if (jsonTask1 != null && !jsonTask1.isCancelled())
			jsonTask1.cancel(true);
			jsonTask1=null;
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
