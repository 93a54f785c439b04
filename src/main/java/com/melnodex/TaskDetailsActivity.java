/*
 * Shows one quiz task: a question, up to four answers, an image carousel, a banner ad and share
 * and detail buttons. The task JSON comes from the starting Intent, or from a carousel web service
 * call when "poss" is "01", and getJson fills the views from it. A one-second countdown holds the
 * submit button grey until the required wait has passed. Web service replies come back through
 * dataDownloadedSuccessfully1, which tells them apart by service name and updates the view count,
 * the answer result, the ad and the locally stored task flags.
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
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OneKeyShareCallback;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.melnodex.Controls.DuiHuanDialog;
import com.melnodex.Controls.ImageCycleView;
import com.melnodex.Controls.MyAlertDialog;
import com.melnodex.GetsetDate.GetData;
import com.melnodex.GetsetDate.SetData;
import com.melnodex.Interface.EdMemberListener;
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
import org.json.JSONObject;

/**
 * 任务详情
 */
public class TaskDetailsActivity extends Activity implements View.OnClickListener,WebServiceDataDownloadListListener,EdMemberListener{
	/**
	 * option1Button to option4Button only show which answer is picked (yes or no drawable);
	 * answer1Text to answer4Text hold the answer strings that are submitted.
	 */
	private Button backButton= null,option1Button=null,option2Button=null,option3Button=null,option4Button=null,submitButton=null,detailsButton=null;
	private Intent intent = null;
	private ImageView adImageView=null;
	private TextView endTimeText=null,finishText=null,questionText=null,answer1Text=null,answer2Text=null,answer3Text=null,answer4Text=null,titleText=null;
	private List<listDate> list = null;
	private String json = null;
	private DuiHuanDialog.Builder builder=null;
	/**
	 * countdown is the seconds left before submitting is allowed; browsecount and Finish mirror
	 * the task's view and completion counts and are written back through SetData after each server
	 * success.
	 */
	private int countdown = 0 ,browsecount,Finish;
	/**
	 * Myanswer keeps the text of the picked answer and is compared with answer (the task's
	 * RightKey) as plain strings; "无" means nothing has been picked yet.
	 */
	private String answer = null,Myanswer="无",weburl;
	RelativeLayout layout=null;//总布局
	private String poss = null;
	private WebServiceJsonTask jsonTask1=null;
	private String parentid = null;
	private String[] MyMessage = null;
	private String Id = null,Flow = null,lac=null,LinkId="",type=null;
	private DisplayImageOptions options;
	private ImageCycleView mAdView;//图片轮播
	protected int lastPosition;
	LinearLayout optionLayout = null;
	private Button shareButton=null;
	private String Link=null,Up2=null;
	//分享
	private String ImageURL=null,melnodex=null;
	/**
	 * A second inflation of the same layout that is not attached to the window; showShare passes
	 * it as the share edit page background.
	 */
	private View view;
	/**
	 * The task's original Scount, kept so a wrong answer can restart the countdown from its full
	 * length.
	 */
	int num;
	
	Handler CountdownTime = new Handler();
	/**
	 * Ticks once a second on the main thread. For Scount "3" the label reads 倒计时：3, then 2 and 1
	 * on later ticks, and on the third tick countdown reaches 0 and the label becomes "提交答案". That
	 * exact label is what onClick checks before it submits.
	 */
	Runnable runnable = new Runnable() {
		   @Override 
		    public void run() {
			   countdown=countdown-1;
			   if(countdown>0){
				   submitButton.setText("倒计时："+countdown);
				   submitButton.setBackgroundResource(R.drawable.button_hui_shape);
				   CountdownTime.postDelayed(runnable, 1000); 
			   }else{
				   submitButton.setText("提交答案");
				   submitButton.setBackgroundResource(R.drawable.button_shape);
				   countdown=0;
				   CountdownTime.removeCallbacks(runnable);
			   }
		   }
		};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_taskdetails);
		view= LayoutInflater.from(this).inflate(R.layout.activity_taskdetails,null);
        if (Build.VERSION.SDK_INT >= 19) {  
                SystemBarTintManager tintManager = new SystemBarTintManager(this);  
                // 激活状态栏  
                tintManager.setStatusBarTintEnabled(true);  
                // 设置一个颜色给系统栏  
                tintManager.setStatusBarTintColor(Color.parseColor("#48c3fe"));  
        }
        
		// The stored address is split on '#' and its second part is used as the location sent with
		// every request; a value without '#' throws here.
		lac=GetData.getaddress(this).split("#")[1]; 
		// The stored user record is comma separated: element 0 is the user id sent to the server
		// and element 5 goes into the share link. With no record both fall back to "0".
		if(!GetData.getMyMessage(this).equals("")){
			MyMessage=GetData.getMyMessage(this).split(",");
			Id=MyMessage[0];
			melnodex=MyMessage[5];
		}else{
			Id="0";
			melnodex="0";
		}
        //轮播图
        list = new ArrayList<listDate>();
        builder= new DuiHuanDialog.Builder(TaskDetailsActivity.this);
        //获取图片缓存
        options = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true)// 内存和SDCard中获取并缓存
			.bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
			.build();
        
        
        
        // "poss" is dereferenced without a null check, so every caller must put it in the Intent.
        intent=getIntent();
        poss = intent.getStringExtra("poss");
        // Show must run before getJson, because getJson writes into the views it looks up.
        Show();
        if(!poss.equals("01")){
        	json = intent.getStringExtra("json");
        	// Any non-"01" caller must also pass "json", since Log.e throws on a null message.
        	Log.e("赚取流量 图片：json", json);
        	getJson(json);
        }else{
        	//获取当前坐标
    		String[] address1=GetData.getaddress(this).split("#");
    		// The second address part is split again on ',' into latitude then longitude for the
    		// carousel query.
    		String[] addresss=address1[1].split(",");
    		//轮播图
        	jsonTask1 = new WebServiceJsonTask(TaskDetailsActivity.this,"获取中......","GetAdvertisementCarouselInfo;types'赚取流量;linkid'"+intent.getStringExtra("id")+";userid'"+Id+";lat1'"+addresss[0]+";lng1'"+addresss[1]+";");
        	jsonTask1.execute();
        	jsonTask1.setDataDownloadListener(this);
        }
        
        
        // The banner ad is requested in both branches; its reply fills LinkId, Link and Up2 for
        // the ad click.
        jsonTask1 = new WebServiceJsonTask(TaskDetailsActivity.this,"nil","GetAdvertisement;types'任务详情;");
    	jsonTask1.execute();
    	jsonTask1.setDataDownloadListener(this);	
        
	}
	
	/**
	 * Binds every view and sends all clicks to onClick, so each id bound here needs a matching
	 * case there. The submit button starts grey until the countdown unlocks it.
	 */
	private void Show(){
		optionLayout = (LinearLayout)findViewById(R.id.lay1);
		adImageView=(ImageView) findViewById(R.id.img2);
		backButton=(Button) findViewById(R.id.back);
		option1Button=(Button) findViewById(R.id.bt1);
		option2Button=(Button) findViewById(R.id.bt2);
		option3Button=(Button) findViewById(R.id.bt3);
		option4Button=(Button) findViewById(R.id.bt4);
		submitButton=(Button) findViewById(R.id.bt5);
		detailsButton=(Button) findViewById(R.id.bt6);
		shareButton=(Button) findViewById(R.id.fenxiang);
		submitButton.setBackgroundResource(R.drawable.button_hui_shape);
		mAdView = (ImageCycleView) findViewById(R.id.ad_view);//广告轮播
		titleText=(TextView) findViewById(R.id.ttv);
		endTimeText=(TextView) findViewById(R.id.tv3);
		finishText=(TextView) findViewById(R.id.tv4);
		questionText=(TextView) findViewById(R.id.tv5);
		answer1Text=(TextView) findViewById(R.id.tv6);
		answer2Text=(TextView) findViewById(R.id.tv7);
		answer3Text=(TextView) findViewById(R.id.tv8);
		answer4Text=(TextView) findViewById(R.id.tv9);
		//题目第一种样式的答案TextView事件
		answer1Text.setOnClickListener(this);
		answer2Text.setOnClickListener(this);
		answer3Text.setOnClickListener(this);
		answer4Text.setOnClickListener(this);
		backButton.setOnClickListener(this);
		option1Button.setOnClickListener(this);
		option2Button.setOnClickListener(this);
		option3Button.setOnClickListener(this);
		option4Button.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		detailsButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		adImageView.setOnClickListener(this);
	}
	
	
	/**
	 * Fills the screen from one task object and starts the countdown or marks the task done. The
	 * generic catch means a missing key or a non-numeric count stops the filling part way and
	 * leaves the later fields as they were.
	 */
	private void getJson(String Json){//接收跳转页面传过来的json数值
		try {
			JSONObject jsonObject = new JSONObject(Json);
			// Only the part before 'T' is shown, so "2020-05-01T00:00:00" shows as the date alone.
			String[] time=jsonObject.getString("EndTime").split("T");
			endTimeText.setText("截止时间："+time[0]);
			finishText.setText(jsonObject.getString("Finish"));
			questionText.setText(jsonObject.getString("Question"));
			answer1Text.setText(jsonObject.getString("A1"));
			answer2Text.setText(jsonObject.getString("A2"));
			answer3Text.setText(jsonObject.getString("A3"));
			answer4Text.setText(jsonObject.getString("A4"));
			ImageURL=jsonObject.getString("LinkUrl");
			Flow=jsonObject.getString("Flow");
			answer=jsonObject.getString("RightKey");
			parentid=jsonObject.getString("Id");
			browsecount= Integer.parseInt(jsonObject.getString("BrowseCount"));
			countdown=Integer.parseInt(jsonObject.getString("Scount"));
			num=Integer.parseInt(jsonObject.getString("Scount"));
			Finish= Integer.parseInt(jsonObject.getString("Finish"));
			submitButton.setText("倒计时："+countdown);
			type=jsonObject.getString("up4");
			// For the "按钮" type the answer options are hidden, and onClick submits without
			// checking an answer.
			if(type.equals("按钮")){
				optionLayout.setVisibility(View.INVISIBLE);
			}
			weburl=jsonObject.getString("ExternalLinks");
			// "0" means not yet answered, so the countdown runs. Any other value leaves a label
			// other than "提交答案", so pressing submit does nothing.
			if(jsonObject.getString("YoNAnswer").equals("0")){
				CountdownTime.postDelayed(runnable, 1000); 
			}else{
				submitButton.setBackgroundResource(R.drawable.button_hui_shape);
				submitButton.setText("此题已做，承蒙抬爱！");
				submitButton.setEnabled(true);
			}
			// URL holds '#' separated image paths; each is prefixed with RandomUtil.imgUrl and
			// added to the shared list that feeds the carousel, so "a.jpg#b.jpg" gives two slides.
			if(!jsonObject.getString("URL").equals("")){
				String[] urls=jsonObject.getString("URL").split("#");
				for(int i=0;i<urls.length;i++){
					listDate  hot = new listDate();
					hot.setUp1(RandomUtil.imgUrl+urls[i]);
					hot.setUp3("");
					list.add(hot);
				}
				mAdView.setImageResources(list, mAdCycleViewListener,titleText);//图片轮播
			}
			// Reports this view of the question; a "添加成功" reply raises browsecount in
			// dataDownloadedSuccessfully1.
			jsonTask1 = new WebServiceJsonTask(TaskDetailsActivity.this,"nil","ProblemCount;parentid'"+parentid+";userid'"+Id+";types'问题;location'"+lac+";");
	    	jsonTask1.execute();
	    	jsonTask1.setDataDownloadListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * 广告事件
	 */
	private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {
		@Override
		public void onImageClick(listDate info, int position, View imageView) {
	
				Log.e("-->", position+"");
				Log.e("-->", list.get(position).getUp2()+"");
			
		}
	
		@Override
		public void displayImage(String imageURL, ImageView imageView) {
			// 使用ImageLoader对图片进行加装！
			ApplicationExt.imageLoader.displayImage(imageURL, imageView, options);
		}
	};

	/**
	 * Clicking an answer text and clicking its option button do the same thing: mark that option
	 * yes, the other three no, and store its text in Myanswer.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back://返回
			finish();
			break;
		case R.id.fenxiang://分享
			showShare(true, null,false);
			break;
		case R.id.img2://广告图片
			intent = new Intent(this,AdvertisingDetailsActivity.class);
			intent.putExtra("LinkId", LinkId);
			intent.putExtra("Link", Link);
			intent.putExtra("Up2", Up2);
			startActivity(intent);
			break;
		//题目第一种样式的答案TextView事件	
			case R.id.tv6://A
				option1Button.setBackgroundResource(R.drawable.yes);
				option2Button.setBackgroundResource(R.drawable.no);
				option3Button.setBackgroundResource(R.drawable.no);
				option4Button.setBackgroundResource(R.drawable.no);
				Myanswer=answer1Text.getText().toString();
				break;
			case R.id.tv7://B
				option2Button.setBackgroundResource(R.drawable.yes);
				option1Button.setBackgroundResource(R.drawable.no);
				option3Button.setBackgroundResource(R.drawable.no);
				option4Button.setBackgroundResource(R.drawable.no);
				Myanswer=answer2Text.getText().toString();
				break;
			case R.id.tv8://C
				option3Button.setBackgroundResource(R.drawable.yes);
				option2Button.setBackgroundResource(R.drawable.no);
				option1Button.setBackgroundResource(R.drawable.no);
				option4Button.setBackgroundResource(R.drawable.no);
				Myanswer=answer3Text.getText().toString();
				break;
			case R.id.tv9://D
				option4Button.setBackgroundResource(R.drawable.yes);
				option2Button.setBackgroundResource(R.drawable.no);
				option3Button.setBackgroundResource(R.drawable.no);
				option1Button.setBackgroundResource(R.drawable.no);
				Myanswer=answer4Text.getText().toString();
				break;
			
			case R.id.bt1://A
				option1Button.setBackgroundResource(R.drawable.yes);
				option2Button.setBackgroundResource(R.drawable.no);
				option3Button.setBackgroundResource(R.drawable.no);
				option4Button.setBackgroundResource(R.drawable.no);
				Myanswer=answer1Text.getText().toString();
				break;
			case R.id.bt2://B
				option2Button.setBackgroundResource(R.drawable.yes);
				option1Button.setBackgroundResource(R.drawable.no);
				option3Button.setBackgroundResource(R.drawable.no);
				option4Button.setBackgroundResource(R.drawable.no);
				Myanswer=answer2Text.getText().toString();
				break;
			case R.id.bt3://C
				option3Button.setBackgroundResource(R.drawable.yes);
				option2Button.setBackgroundResource(R.drawable.no);
				option1Button.setBackgroundResource(R.drawable.no);
				option4Button.setBackgroundResource(R.drawable.no);
				Myanswer=answer3Text.getText().toString();
				break;
			case R.id.bt4://D
				option4Button.setBackgroundResource(R.drawable.yes);;
				option2Button.setBackgroundResource(R.drawable.no);
				option3Button.setBackgroundResource(R.drawable.no);
				option1Button.setBackgroundResource(R.drawable.no);
				Myanswer=answer4Text.getText().toString();
				break;
				
			// Checks in order: logged in (else open login), countdown finished, then for the "按钮"
			// type submit at once. Otherwise an answer must be picked and must equal RightKey
			// before it is sent. A wrong pick shows the dialog with "1" and the task's Flow plus
			// "M", and its listener is onMemberSelected.
			case R.id.bt5://提交答案
				if(!GetData.getMyMessage(TaskDetailsActivity.this).equals("")){
					if(submitButton.getText().toString().equals("提交答案")){
						if(type.equals("按钮")){
							jsonTask1 = new WebServiceJsonTask(TaskDetailsActivity.this,"答案提交中......","ProblemAnswer;parentid'"+parentid+";userid'"+Id+";location'"+lac+";");
			            	jsonTask1.execute();
			            	jsonTask1.setDataDownloadListener(this);	
						}else{
							if(!Myanswer.equals("无")){//判断答案是否为空
								if(Myanswer.equals(answer)){//判断是否回答正确
									jsonTask1 = new WebServiceJsonTask(TaskDetailsActivity.this,"答案提交中......","ProblemAnswer;parentid'"+parentid+";userid'"+Id+";location'"+lac+";");
					            	jsonTask1.execute();
					            	jsonTask1.setDataDownloadListener(this);	
								}else{
									builder.create("1",""+Flow+"M").show();
									builder.setMemberListener(this);
								}
							}else{
								Toast.makeText(getApplicationContext(), "请选择答案", Toast.LENGTH_LONG).show();
							}
						}
					}
				}else{
					intent=new Intent(this,LoginActivity.class);
					startActivity(intent);
				}
				break;
			case R.id.bt6://详情
				// Passes the same json, poss and external link on to the details screen.
				intent = new Intent(this,MoreTaskDetailsActivity.class);
				intent.putExtra("json", json);
				intent.putExtra("poss", poss);
				intent.putExtra("url", weburl);
				startActivity(intent);
				break;
			
		}

	}

	/**
	 * Builds the share sheet through ShareSDK's OnekeyShare. The link is RandomUtil.ConUrl plus
	 * the task id plus "&ddid=" and the value from element 5 of the user record, so a user who is
	 * not logged in shares with ddid=0. A null platform leaves the platform choice to the user.
	 */
	private void showShare(boolean silent, String platform, boolean captureView) {
		final OnekeyShare oks = new OnekeyShare(this);
		final String url=RandomUtil.ConUrl+parentid+"&ddid="+melnodex;
	    // title标题，微信、QQ和QQ空间等平台使用 
	    oks.setTitle("赚取流量-流量哆哆");
	 // titleUrl QQ和QQ空间跳转链接 
	    oks.setTitleUrl(url);
	    oks.setText("哆哆在手中，流量无忧！");
	    oks.setImageUrl(RandomUtil.imgUrl+ImageURL);
	 // url在微信、微博，Facebook等平台中使用 
	    oks.setUrl(url);
	// comment是我对这条分享的评论，仅在人人网和QQ空间使用 
	    oks.setComment("哆哆在手中，流量无忧！");
	// site是分享此内容的网站名称，仅在QQ空间使用 
	    oks.setSite("哆哆在手中，流量无忧！");
	// siteUrl是分享此内容的网站地址，仅在QQ空间使用 
	    oks.setSiteUrl(url);
	    oks.setVenueName("ShareSDK");
		oks.setVenueDescription("This is a beautiful place!");
		oks.setLatitude(23.056082F);
		oks.setLongitude(113.38571F);
	 // 是否直接分享（true则直接分享） 
	    oks.setSilent(silent);
	    oks.setTheme(OnekeyShareTheme.CLASSIC);
		if(platform != null) {
			oks.setPlatform(platform);
		}
	// 令编辑页面显示为Dialog模式 
	   oks.setDialogMode();
		oks.setCallback(new OneKeyShareCallback());
		oks.setEditPageBackground(view);
	    oks.show(this);
	}
	
	//webservice
	public void dataDownloadedSuccessfully1(Object data,String WebServiceName) {
		Log.e("data", data.toString());
		try {
			JSONArray jsonObject;
			jsonObject = new JSONArray(data.toString());
			if(WebServiceName.equals("GetAdvertisement")){//广告
				for (int i = 0; i < jsonObject.length(); i++) {
					if(!jsonObject.getJSONObject(i).getString("result").equals("false")){
						// A date string of two characters or fewer, such as "" or "{}", counts as
						// no ad.
						if(jsonObject.getJSONObject(i).getString("date").length()>2){
							JSONObject json=new JSONObject(jsonObject.getJSONObject(i).getString("date"));
							LinkId=json.getString("LinkId");
							Link=json.getString("Link");
							Up2=json.getString("Types");
							if(!json.getString("Url").equals("")){
								adImageView.setVisibility(View.VISIBLE);
								ApplicationExt.imageLoader.displayImage(RandomUtil.imgUrl+json.getString("Url"), adImageView, options);
                            }
						}
					}
				}
			}else if(WebServiceName.equals("ProblemCount")){//赚取流量浏览次数
				for (int i = 0; i < jsonObject.length(); i++) {
					if(!jsonObject.getJSONObject(i).getString("result").equals("false")){
						if(jsonObject.getJSONObject(i).getString("content").equals("添加成功")){
							browsecount++;
							SetData.setBrowseCount(TaskDetailsActivity.this, browsecount+"");
							SetData.setPoss(TaskDetailsActivity.this, poss);
						}
					}
				}
			}else if(WebServiceName.equals("ProblemAnswer")){
				for (int i = 0; i < jsonObject.length(); i++) {
					if(!jsonObject.getJSONObject(i).getString("result").equals("false")){
						// date has the form "x/y": equal parts, as in "5/5", store "0" through
						// setMyQuestions, and unequal parts, as in "3/5", store "1". A value
						// without '/' throws here.
						String[] str=jsonObject.getJSONObject(i).getString("date").split("/");
						if(str[0].equals(str[1])){
							SetData.setMyQuestions(this, "0");
						}else{
							SetData.setMyQuestions(this, "1");
						}
						// On success the options are reset, the finish count goes up by one, the
						// button shows as done, and the done flags are saved. The dialog is then
						// shown with "0" and the Flow amount. Any other content is shown as the
						// message of a plain alert.
						if(jsonObject.getJSONObject(i).getString("content").equals("答题成功")){
							option1Button.setBackgroundResource(R.drawable.no);
							option2Button.setBackgroundResource(R.drawable.no);
							option3Button.setBackgroundResource(R.drawable.no);
							option4Button.setBackgroundResource(R.drawable.no);
							Finish++;
							finishText.setText(Finish+"");
							submitButton.setBackgroundResource(R.drawable.button_hui_shape);
							submitButton.setText("已做过该题");
							submitButton.setEnabled(true);
							SetData.setFinish(TaskDetailsActivity.this, Finish+"");
							SetData.setYoNAnswer(TaskDetailsActivity.this, "1");
							SetData.setPoss(TaskDetailsActivity.this, poss);
							builder.create("0",""+Flow+"M").show();
							builder.setMemberListener(this);
						}else{
							new MyAlertDialog(this).builder().setTitle("哆哆提示")
							.setMsg(jsonObject.getJSONObject(i).getString("content")).setPositiveButton("知道了", new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									
								}
							}).show();
						}
					}
				}
			}else if(WebServiceName.equals("GetAdvertisementCarouselInfo")){
				for (int i = 0; i < jsonObject.length(); i++) {
					if(!jsonObject.getJSONObject(i).getString("result").equals("false")){
						// Every task in the array goes through getJson in turn, so json and the
						// task fields end up holding the last one, while each adds its images to
						// the carousel list.
						if(jsonObject.getJSONObject(i).getString("date").length()>2){
							JSONArray jsonObject2 = new JSONArray(jsonObject.getJSONObject(i).getString("date"));
							for (int j = 0; j < jsonObject2.length(); j++) {
								json=jsonObject2.getJSONObject(j).toString();
								getJson(jsonObject2.getJSONObject(j).toString());
							}
						}
					}
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}



	/**
	 * The dialog reports "答错" after a wrong answer; the countdown is then restarted from the
	 * task's original Scount, so the user waits the full time again before retrying.
	 */
	public void onMemberSelected(String str) {
		Log.e("str", str);
		if(str.equals("答错")){
			submitButton.setBackgroundResource(R.drawable.button_hui_shape);
			countdown=num;
			submitButton.setText("倒计时："+countdown);
			CountdownTime.postDelayed(runnable, 1000); 
		}
		
	}
	
	/** 
     * 在onResume()中启动，这样在每次切换该View或者回到该ativity时都会开始轮播。 
     */  
   
    @Override  
    protected void onResume() {  
        // The carousel only runs while the screen is in the foreground.
        super.onResume();  
        mAdView.startImageCycle();  
    }  
       
    /** 
     * 在onPause()中暂停,这样在切换界面或退出时，轮播就会停止 
     */  
       
    @Override  
    protected void onPause() {  
        super.onPause();  
        mAdView.pushImageCycle();  
    }  
       
    /**
     * Releases everything when the screen is destroyed. The pending tick is removed before the
     * Handler is set to null so that no later tick touches the views. For the "01" entry the
     * stored task values are cleared, and the last web task is cancelled if it is still running.
     */
    private void Clear(){
		try{
			backButton= null;option1Button=null;option2Button=null;option3Button=null;option4Button=null;submitButton=null;detailsButton=null;
			intent = null;adImageView=null;endTimeText=null;finishText=null;questionText=null;answer1Text=null;answer2Text=null;
			answer3Text=null;answer4Text=null;titleText=null;json = null;builder=null;answer = null;Myanswer=null;
			layout = null;parentid = null;MyMessage = null;Id = null;Flow=null;lac=null;LinkId=null;options=null;
			CountdownTime.removeCallbacks(runnable);CountdownTime=null;runnable=null;
			if(list!=null){
				list.clear();
				list=null;
			}
			mAdView.pushImageCycle();
			mAdView=null;
			if(poss.equals("01")){
				SetData.setTojson(this, "");
				SetData.setBrowseCount(this, "");
				SetData.setParticipation(this, "");
				SetData.setTeletextCounts(this, "");
				SetData.setYoNAnswer(this, "");
				SetData.setFinish(this, "");
				SetData.setPoss(this, "");
			}
			poss=null;
			if(jsonTask1!=null&&!jsonTask1.isCancelled()){jsonTask1.cancel (true);}
			jsonTask1=null;
            System.gc();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	
	@Override
	protected void onDestroy() {
		// Runs before super.onDestroy so the countdown and carousel are stopped while the views
		// still exist.
		Clear();
		super.onDestroy();
	}
	
}
