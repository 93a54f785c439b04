/*
 * Runs a two-step phone registration screen: the user requests an SMS code, enters it to reveal
 * the account form, then submits a password and nickname. Both requests go through
 * WebServiceJsonTask, and responses return to dataDownloadedSuccessfully1, which dispatches on the
 * service name. A successful SMS request starts a one-second Timer whose TestTimer posts messages
 * to LoadHandler, which counts down on the request button. A successful registration saves the
 * returned profile through SetData, registers the user id as push tags through mHandler and JPush,
 * and closes the screen; onDestroy runs clear() to stop the timer and cancel the task.
 */
package com.melnodex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.format.Time;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.melnodex.Controls.MyEditText;
import com.melnodex.GetsetDate.GetData;
import com.melnodex.GetsetDate.SetData;
import com.melnodex.Interface.WebServiceDataDownloadListListener;
import com.melnodex.Util.SystemBarTintManager;
import com.melnodex.asytask.WebServiceJsonTask;
import com.torbeto.R;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own click listener, JPush tag callback and web-service result listener, so every
 * button, tag result and server reply lands in a method of this class.
 */
public class RegisterActivity extends Activity implements
		OnClickListener, TagAliasCallback,WebServiceDataDownloadListListener {
	private LinearLayout lay1, lay2, lay3;
	private Button bt1 = null;
	private Button bt2 = null;
	private Button bt3 = null;
	private Button bt4 = null;
	private TextView bt5 = null;
	private TextView bt6 = null;
	private Button bt7 = null;
	private TextView tt1 = null;
	private TextView tt2 = null;
	private MyEditText editText1 = null,editText3 = null, editText4 = null, editText5 = null, editText6 = null;
	private EditText editText2 = null;
	private WebServiceJsonTask jsonTask=null;
	/**
	 * Code returned by SmsService; it stays null until a request succeeds, so the verify button
	 * does nothing before then.
	 */
	private String sms=null;
	TimerTask tt = null;
	Timer t = null;
	Time t2 = null;
	LoadHandler handler = null;
	/**
	 * Seconds left in the resend countdown; TestTimer decrements it on the timer thread and resets
	 * it to 60 when it reaches zero.
	 */
	int num = 60;
	JSONArray jsonObject;
	/**
	 * Referral code sent with registration; "nil" is sent unless the referral field held text at
	 * submit time.
	 */
	private String yaoqingma="nil";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_registered);
		// The status-bar tint is applied only on KitKat and later.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintColor(Color.parseColor("#48c3fe"));// 通知栏所需颜色
		}
		 try {

			 // The timer is only created here; it is scheduled after the server returns an SMS
			 // code.
			 tt = new TestTimer();
			   t = new Timer();
			   handler=new LoadHandler();
			   Show();
			 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Binds every view, routes all clicks to onClick, and colours the reward amounts in the two
	 * hint texts.
	 */
	private void Show() {
		findViewById(R.id.traceroute_rootview).setOnClickListener(this);
		lay1 = (LinearLayout) findViewById(R.id.lay1);
		lay2 = (LinearLayout) findViewById(R.id.lay2);
		lay3 = (LinearLayout) findViewById(R.id.lay3);
		bt1 = (Button) findViewById(R.id.back);
		bt2 = (Button) findViewById(R.id.bt_yanzheng);
		bt3 = (Button) findViewById(R.id.yanzheng);
		bt4 = (Button) findViewById(R.id.bt_jizhu);
		bt5 = (TextView) findViewById(R.id.login);
		bt6 = (TextView) findViewById(R.id.xieyi);
		bt7 = (Button) findViewById(R.id.zhuce);
		bt1.setOnClickListener(this);
		bt2.setOnClickListener(this);
		bt3.setOnClickListener(this);
		bt4.setOnClickListener(this);
		bt5.setOnClickListener(this);
		bt6.setOnClickListener(this);
		bt7.setOnClickListener(this);
		editText1 = (MyEditText) findViewById(R.id.ed1);
		editText2 = (EditText) findViewById(R.id.ed2);
		editText3 = (MyEditText) findViewById(R.id.ed3);
		editText4 = (MyEditText) findViewById(R.id.ed4);
		editText5 = (MyEditText) findViewById(R.id.ed5);
		editText6 = (MyEditText) findViewById(R.id.ed6);
		tt1 = (TextView) findViewById(R.id.tt1);
		tt2 = (TextView) findViewById(R.id.tt2);

		String str1 = "提示：首次注册用户，奖励10M流量。";
		String str2 = "提示：推荐好友（填写推荐人哆哆号）注册成功，各奖励5M流量";

		// indexOf finds "10M" at index 12 of str1, so the span covers characters 12 to 15; in str2
		// "5M" sits at 25, giving 25 to 27.
		int fstart = str1.indexOf("10M");
		int fend = fstart + "10M".length();
		SpannableStringBuilder style = new SpannableStringBuilder(str1);
		style.setSpan(
				new ForegroundColorSpan(Color.parseColor("#28bbff")), fstart,
				fend, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		tt1.setText(style);

		int fstart2 = str2.indexOf("5M");
		int fend2 = fstart2 + "5M".length();
		SpannableStringBuilder style2 = new SpannableStringBuilder(str2);
		style2.setSpan(
				new ForegroundColorSpan(Color.parseColor("#28bbff")), fstart2,
				fend2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		tt2.setText(style2);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		// A tap on the root view hides the soft keyboard.
		case R.id.traceroute_rootview:
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);		
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			break;
		case R.id.bt_yanzheng:
			// An SMS code is requested only when the phone field is non-empty.
			if(!editText1.getText().toString().equals("")){
				
				// Requests are one string: the service name, then key'value pairs, each ended by a
				// semicolon.
				jsonTask = new WebServiceJsonTask(this, "正在获取验证码......",
						"SmsService;telephone'"
								+ editText1.getText().toString() + ";");
				jsonTask.execute();
				jsonTask.setDataDownloadListener(this);
				
			}else{
				Toast.makeText(getApplicationContext(), "手机号不能为空......", Toast.LENGTH_LONG)
				.show();
			}
			
			break;
		case R.id.yanzheng:
			// The layouts switch to the account form only when the typed code equals the stored
			// one; a null sms never matches.
			if(editText2.getText().toString().equals(sms)){
				lay1.setVisibility(View.GONE);
				lay3.setVisibility(View.GONE);
				lay2.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.zhuce:
			// Both password fields must be non-empty and equal, and a nickname is required, before
			// the request is sent.
			if(editText3.getText().toString().length()==0||editText4.getText().toString().length()==0){
				Toast.makeText(getApplicationContext(), "信息不能为空...", Toast.LENGTH_LONG)
				.show();
			}else{
				String str1=editText3.getText().toString();
				String str2=editText4.getText().toString();
				if(!editText5.getText().toString().equals("")){
					yaoqingma=editText5.getText().toString();
				}
			if(str1.equals(str2)){
				if(editText6.getText().toString().length()==0){
					
					Toast.makeText(getApplicationContext(), "请填写昵称...", Toast.LENGTH_LONG)
					.show();
				}else{
					// The phone is read again from the first step's field. Semicolons in the
					// nickname become full-width "；" so they cannot end the names field early.
					jsonTask = new WebServiceJsonTask(this, "注册中......",
							"UserRegisterService;tel'"
									+ editText1.getText().toString() + ";pwd'"
									+ editText4.getText().toString() + ";refereescode'"+yaoqingma+";names'"
									+ editText6.getText().toString().replace(";", "；") + ";");
					jsonTask.execute();
					jsonTask.setDataDownloadListener(this);
				}
				
				
			}else{
				
				Toast.makeText(getApplicationContext(), "密码不正确...", Toast.LENGTH_LONG)
				.show();
			}
			}
			break;

		case R.id.xieyi:
			// Opens AboutActivity with the title "用户协议" under the extra key "标题".
			Intent intent = new Intent(RegisterActivity.this,
			AboutActivity.class);
			intent.putExtra("标题", "用户协议");
			startActivity(intent);
			break;
		case R.id.login:
			finish();
			break;
		}
	}
	@Override
	public void dataDownloadedSuccessfully1(Object data, String WebServiceName) {
		Log.e("注册相关数据：", data.toString());
		Log.e("接口名称：", WebServiceName);
		try {
			jsonObject=new JSONArray(data.toString());
			if(WebServiceName.equals("SmsService")){
				for (int i = 0; i < jsonObject.length(); i++) {
					if(!jsonObject.getJSONObject(i).getString("result").equals("false")){
						// On SMS success the code is kept from the "date" field and the countdown
						// restarts; a cancelled java.util.Timer and a used TimerTask cannot be
						// scheduled again, so fresh ones are built.
						sms = jsonObject.getJSONObject(i).getString("date");
						  if (t != null) {
							  t.cancel();
						  }
						  t=new Timer();
						   tt = new TestTimer();
						   t.schedule(tt, 0, 1000);
						
					}else{
						Toast.makeText(getApplicationContext(),
								jsonObject.getJSONObject(i).getString("content"), Toast.LENGTH_LONG)
								.show();
					}
				}
			}
			if(WebServiceName.equals("UserRegisterService")){
				for (int i = 0; i < jsonObject.length(); i++) {
					if(!jsonObject.getJSONObject(i).getString("result").equals("false")){
					  	JSONObject JSONObject;
							// For registration, "date" holds a JSON object encoded as a string, so
							// it is parsed a second time.
							JSONObject = new JSONObject(jsonObject.getJSONObject(i).getString("date"));
				 		String id=JSONObject.getString("Id");
		 				String tel=JSONObject.getString("Tel");
		 				String pwd=editText4.getText().toString();
		 				String name=JSONObject.getString("Name");
		 				String img=JSONObject.getString("Img");
		 				String myCode=JSONObject.getString("MyCode");
		 				String refereesCode=JSONObject.getString("RefereesCode");
		 				String up2=JSONObject.getString("up2");
		 				// Empty name, image and referee code are saved as the text "null".
		 				if(name.equals("")){
		 					name="null";
		 				}
		 				if(img.equals("")){
		 					img="null";
		 				}
		 				if(refereesCode.equals("")){
		 					refereesCode="null";
		 				}
		 				
		 				Log.e("id", id);
		 				Log.e("电话", tel);
		 				Log.e("姓名", name);
		 				Log.e("头像", img);
		 				Log.e("哆哆号", myCode);
		 				Log.e("推荐人编号", refereesCode);
		 				Log.e("二维码", up2);
		 				SetData.setTel(this, tel);
		 				SetData.setZhuCe(this, "1");
		 				SetData.setImg(this,img);
		 				// Eight comma-joined fields, in the order id, tel, pwd, name, img, myCode,
		 				// refereesCode, up2; the password comes from the form, not the reply.
		 				SetData.setMyMessage(this, id+","+tel+","+pwd+","+name+","+img+","+myCode+","+refereesCode+","+up2);
		 				
		 				 // The id is split on commas into an ordered set without duplicates, e.g.
		 				 // "123" gives {"123"}, and handed to mHandler for tag registration.
		 				 String[] sArray=id.split(",");
         	            Set<String> tagSet = new LinkedHashSet<String>();
         	            for(String sTagItme:sArray){
         	    	            tagSet.add(sTagItme);
         	            }
         	            mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_TAGS, tagSet));
         	           
		 				
		 				
		 				
		 				 String personName = JSONObject.getString("Name");
                         String loginId = JSONObject.getString("LoginId");
                         String sex = JSONObject.getString("Sex");
                         // Only the date part is kept, e.g. "1990-05-01T00:00:00" becomes
                         // "1990-05-01"; the value "1900-01-01" is then stored as "nil".
                         String birthDay = JSONObject.getString("DayOfBirth").split("T")[0];
                         String bodyHeight = JSONObject.getString("BodyHight");
                         String hobby = JSONObject.getString("Hobby");
                         String constellation = JSONObject.getString("Constellation");
                         String monthlySalary = JSONObject.getString("MonthlySalary");
                         String areaName = JSONObject.getString("AreaName");
                         String jobName = JSONObject
                                         .getString("JobName");
                         String isMarry = JSONObject.getString("IsMarry");
                         String carTypeName = JSONObject
                                         .getString("CarTypeName");
                         String personImg = JSONObject.getString("Img");
                         String areaId = JSONObject.getString("AreaId");
                         String jobId = JSONObject.getString("JobId");
                         String carTypeId = JSONObject
                                         .getString("CarTypeId");
                         // An empty name becomes "匿名" and the other empty fields become "nil", so
                         // every slot of the saved string holds text.
                         if (personName.equals("")) {
                                 personName = "匿名";
                         }
                         if (loginId.equals("")) {
                                 loginId = "nil";
                         }
                         if (sex.equals("")) {
                                 sex = "nil";
                         }
                         if (birthDay.equals("1900-01-01")) {
                                 birthDay = "nil";
                         }
                         if (bodyHeight.equals("")) {
                                 bodyHeight = "nil";
                         }
                         if (hobby.equals("")) {
                                 hobby = "nil";
                         }

                         if (constellation.equals("无")) {
                                 constellation = "无";
                         }
                         if (monthlySalary.equals("无")) {
                                 monthlySalary = "无";
                         }
                         if (areaName.equals("无")) {
                                 areaName = "无";
                         }
                         if (jobName.equals("无")) {
                                 jobName = "无";
                         }
                         if (isMarry.equals("无")) {
                                 isMarry = "无";
                         }
                         if (carTypeName.equals("无")) {
                                 carTypeName = "无";
                         }
                         if (personImg.equals("")) {
                                 personImg = "nil";
                         }
                         if (areaId.equals("")) {
                                 areaId = "nil";
                         }
                         if (jobId.equals("")) {
                                 jobId = "nil";
                         }
                         if (carTypeId.equals("")) {
                                 carTypeId = "nil";
                         }
                         // Sixteen comma-joined fields, in the order they are read above.
                         SetData.setPersonal(
								 this,
                                 personName + "," + loginId + "," + sex
                                                 + "," + birthDay + "," + bodyHeight
                                                 + "," + hobby + ","
                                                 + constellation + ","
                                                 + monthlySalary + "," + areaName
                                                 + "," + jobName + "," + isMarry
                                                 + "," + carTypeName + ","
                                                 + personImg + "," + areaId + ","
                                                 + jobId + "," + carTypeId);

                         Log.e("个人信息", GetData.getPersonal(RegisterActivity.this));
						// finish() only schedules the close, so the loop and the toast below still
						// run.
						finish();
					
					}
					// The server's "content" message is shown for every element, on success as
					// well as failure.
					Toast.makeText(getApplicationContext(),
							jsonObject.getJSONObject(i).getString("content"), Toast.LENGTH_LONG)
							.show();
				}
			}
		} catch (Exception e) {
			// A missing key, bad JSON or a null field makes the org.json calls throw; the
			// exception is printed and the rest of the reply is skipped.
			e.printStackTrace();
			
		}
	}
	
	
	
    /**
     * Message code that tells mHandler to register push tags.
     */
    private static final int MSG_SET_TAGS = 1002;
    
    @SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                    case MSG_SET_TAGS:
                            Log.d("tag设置", "Set tags in handler.");
                            Log.e("tag设置", "" + (Set<String>) msg.obj);
                            // A null alias is passed with the tag set; the outcome arrives in
                            // gotResult.
                            JPushInterface.setAliasAndTags(RegisterActivity.this, null,
                                            (Set<String>) msg.obj,RegisterActivity.this);

                            break;

					default:
						break;
                    }
            }
    };
	
	
	
	
	@Override
	public void gotResult(int code, String alias, Set<String> tags) {
	    String logs ;
	    Log.e(">>>", code+"");
	    switch (code) {
	        case 0:
	            logs = "Set tag and alias success, alias = "+alias+"; tags = " + tags;;
	            Log.i(">>>", logs);

	            break;

	        default:
	            logs = "Failed with errorCode = " + code  +" alias = " + alias  + "; tags = " + tags;
	            Log.e(">>>", logs);

	    }
	}
	/**
	 * Exceptions from the handler or timer are caught so that the later steps, which null the
	 * fields and cancel the request task, still run.
	 */
	private void clear(){
		 try {
				// Message 2 resets the request button and cancels the timer through LoadHandler.
				handler.sendEmptyMessage(2);
				handler.removeCallbacks(tt);
				t.cancel();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		  t = null;
		  tt = null;
		  handler = null;
		  bt1 = null;
		  bt2 = null;
		  bt3 = null;
		  bt4 = null;
		  t2 = null;
		  editText1 = null;
		  editText2 = null;
		  editText3 = null;
		  editText4 = null;
		  editText5 = null;
		  sms=null;
		  
		  // The request task is cancelled only if it is set and not cancelled already.
		  if (jsonTask!=null&&!jsonTask.isCancelled()) {
			  jsonTask.cancel(true);
		
		  }
		  jsonTask = null;
		 System.gc();
	}
	@Override
	protected void onDestroy() {
		
		clear();
		super.onDestroy();
	}
	
	/**
	 * Runs on the main thread, where it was created. Message 1 shows the countdown and message 2
	 * ends it. The empty catches let messages that arrive after clear() nulled the fields pass
	 * without a crash.
	 */
	@SuppressLint("HandlerLeak")
	class LoadHandler extends Handler

	{

	@Override
	public void handleMessage(Message msg)

	{
	super.handleMessage(msg);
	int what = msg.what;
	switch (what) {
	case 1:
		try {
			// The button stays disabled while the countdown runs and shows the seconds left, e.g.
			// "  59秒".
			bt2.setEnabled(false);
			bt2.setText("  " + num + "秒");
		} catch (Exception e) {
		}
		break;
	case 2:
		try {
			// Re-enables the button and drops the timer, so the next SMS success builds a new one.
			bt2.setText("获取验证码");
			bt2.setEnabled(true);
			t.cancel();
			t = null;
		} catch (Exception e) {
		}
		break;

	}
	}

	}
	/**
	 * Fires once a second on the Timer's background thread; it touches no views and only posts
	 * messages for LoadHandler.
	 */
	public class TestTimer extends TimerTask {

		@Override
		public void run() {
			try {
				handler.sendEmptyMessage(1);
				// The first tick shows 60 and leaves 59; the sixtieth tick shows 1, drops num to
				// 0, queues message 2 and resets num to 60.
				num--;
				if (num <= 0) {
					handler.sendEmptyMessage(2);
					num = 60;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
	
}
