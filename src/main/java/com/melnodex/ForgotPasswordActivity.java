/*
 * Resets a password by phone in two steps: the first panel (lay1) requests an SMS code and checks
 * the typed code, and the second panel (lay2) submits a new password. Taps in onClick start
 * WebServiceJsonTask requests whose replies arrive in dataDownloadedSuccessfully1, split by
 * service name. A code reply stores the code in sms and starts a one-second Timer; its TestTimer
 * posts to LoadHandler, which shows the countdown on the request button and restores it when num
 * reaches zero. The Timer thread and the main thread share num, t and handler, and clear cancels
 * them on destroy.
 */
package com.melnodex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.melnodex.Controls.MyEditText;
import com.melnodex.Interface.WebServiceDataDownloadListListener;
import com.melnodex.Util.SystemBarTintManager;
import com.melnodex.asytask.WebServiceJsonTask;
import com.torbeto.R;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;

public class ForgotPasswordActivity extends Activity implements View.OnClickListener,WebServiceDataDownloadListListener 
{
	private LinearLayout lay1;
	private LinearLayout lay2;
	private Button bt1 = null;           
	private Button bt2 = null;           
	private Button bt3 = null;           
	private Button bt4 = null;           	
	private MyEditText editText1 = null;                   
	private EditText editText2 = null;                   
	private MyEditText editText3 = null;                   
	private MyEditText editText4 = null;                   
	private WebServiceJsonTask jsonTask = null;
	private String sms = null;	
	TimerTask tt = null;
	Timer t = null;
	Time t2 = null;
	LoadHandler handler = null;
	/**
	 * Seconds left in the countdown, starting at 60.
	 */
	int num = 60;
	JSONArray jsonObject;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		 setContentView(R.layout.activity_forgotpassword);
		 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
		        SystemBarTintManager tintManager = new SystemBarTintManager(this);
		        tintManager.setStatusBarTintEnabled(true);
		        tintManager.setStatusBarTintColor(Color.parseColor("#48c3fe"));

		 }

         try 
         {
         	tt = new TestTimer();
           t = new Timer();
          handler = new LoadHandler();
          Show();
         }catch (Exception e)
         {
			e.printStackTrace();
			}
	}
	
	private void Show()
	{
        // A tap anywhere on the root view hides the keyboard.
        findViewById(R.id.traceroute_rootview).setOnClickListener(this);
		lay1 = (LinearLayout) findViewById(R.id.lay1);
		lay2 = (LinearLayout) findViewById(R.id.lay2);
		bt1 = (Button) findViewById(R.id.back);
	    bt2 = (Button) findViewById(R.id.bt_yanzheng);
	    bt3 = (Button) findViewById(R.id.yanzheng);
	    bt4 = (Button) findViewById(R.id.tijiao);
		bt1.setOnClickListener(this);
		bt2.setOnClickListener(this);
		bt3.setOnClickListener(this);
		bt4.setOnClickListener(this);
		editText1 = (MyEditText) findViewById(R.id.ed1);
		editText2 = (EditText) findViewById(R.id.ed2);
		editText3 = (MyEditText) findViewById(R.id.ed3);
		editText4 = (MyEditText) findViewById(R.id.ed4);
	}
	
	@Override
	public void onClick(View v) 
	{
		switch(v.getId())
		{
		case R.id.back :
			finish();
			break;
			case R.id.traceroute_rootview :InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(),0);
			break;
		case R.id.bt_yanzheng :
			if(!editText1.getText().toString().equals(""))
			{
				// Request format is the service name followed by key'value pairs, each ending in
				// ";".
				jsonTask = new WebServiceJsonTask(ForgotPasswordActivity.this, "正在获取验证码......", "ChengeSmsService;"+"telephone'"+editText1.getText().toString()+";");
				jsonTask.execute();
				jsonTask.setDataDownloadListener(ForgotPasswordActivity.this);			
			}
			else 
			{
				Toast.makeText(getApplicationContext(), "手机号不能为空......",Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.yanzheng :
			// The typed code is compared locally with sms; a mismatch does nothing.
			if(editText2.getText().toString().equals(sms))
			{
				lay1.setVisibility(View.GONE);
				lay2.setVisibility(View.VISIBLE);
			}
			
			break;
		case R.id.tijiao :
			// If either password field is empty, the tap does nothing.
			if(editText3.getText().toString().length()==0 || editText4.getText().toString().length()==0)
			{
				
			}
			else
			{
				String newPwd = editText3.getText().toString();
				String confirmPwd=  editText4.getText().toString();
				if (newPwd.equals(confirmPwd))
				{
					// The phone number is read again from editText1 at submit time, not saved from
					// the code request.
					jsonTask = new WebServiceJsonTask(ForgotPasswordActivity.this, "修改中......", "ChengePwdByTel;"+"tel'"+editText1.getText().toString()+";"+"pwd'"+editText3.getText().toString()+";");
					jsonTask.execute();
					jsonTask.setDataDownloadListener(ForgotPasswordActivity.this);						
				}
				else
				{
					Toast.makeText(getApplicationContext(), "密码不一致......",Toast.LENGTH_LONG).show();
				}
			}
			
			break;
		default :
			break;
		}
	}

	@Override
	public void dataDownloadedSuccessfully1(Object data, String WebServiceName)
	{
		Log.e("接口名称：",WebServiceName);

		try {
			jsonObject = new JSONArray(data.toString());
			if(WebServiceName.equals("ChengeSmsService")) {
				for (int i = 0; i < jsonObject.length(); i++) {
					if (!jsonObject.getJSONObject(i).getString("result").equals("false"))
					{
						sms = jsonObject.getJSONObject(i).getString("date");
						// A cancelled Timer cannot schedule again and a TimerTask cannot be
						// scheduled twice, so both are made fresh; cancelling the old Timer stops
						// an earlier countdown.
						if (t != null) t.cancel();
						t = new Timer();
						tt = new TestTimer();
						// Delay 0 and period 1000 ms, so the first tick runs at once and then one
						// runs each second.
						t.schedule(tt, 0, 1000);
					}
					else
					{
						Toast.makeText(getApplicationContext(), jsonObject.getJSONObject(i).getString("content"),Toast.LENGTH_LONG).show();
					}
			}
			} else if(WebServiceName.equals("ChengePwdByTel")) {
				for (int i = 0; i < jsonObject.length(); i++) {
					if (!jsonObject.getJSONObject(i).getString("result").equals("false"))
					{
						// Only this exact success text closes the screen, but the toast below
						// shows the content in every case.
						if(jsonObject.getJSONObject(i).getString("content").equals("修改密码成功"))
						{
							finish();
						}
					}
					Toast.makeText(getApplicationContext(), jsonObject.getJSONObject(i).getString("content"),Toast.LENGTH_LONG).show();
				}
			}

		}catch (Exception e)
		{
			e.printStackTrace();
		}
		
	}
	
	private void clear()
	{
		
		try {
			// Message 2 restores the button; the try keeps shutdown going if any of these calls
			// throws.
			handler.sendEmptyMessage(2);
			handler.removeCallbacks(tt);
			t.cancel();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A timer tick that runs after this finds handler null; run catches the exception.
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
		sms = null;
		if (jsonTask != null && !jsonTask.isCancelled())
		{
			jsonTask.cancel(true);
		}
		jsonTask = null;
		System.gc();
	}
	
	@Override
	protected void onDestroy() 
	{
		clear();
			super.onDestroy();
	}
	
	@SuppressLint("HandlerLeak")
	class LoadHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
				// 刷新界面
				case 1:
					try {
						bt2.setEnabled(false);
						// The text uses num when the message is handled, which may already be
						// lowered by the tick that sent it.
						bt2.setText("  "+num + "秒");
					} catch (Exception e) {
						// After clear has set bt2 to null the exception is caught here and the
						// update is dropped.
						break;
					}
					break;
				// 倒计时结束，取消刷新
				case 2:
					try {
						bt2.setText("获取验证码");
						bt2.setEnabled(true);
						// Setting t to null lets the next code reply skip the cancel check and
						// build a new Timer.
						t.cancel();
						t = null;
					} catch (Exception e) {
						break;
					}
					break;
				default:
					break;
				}


		}
	}
	public class TestTimer extends TimerTask
	{
		/**
		 * Runs on the Timer thread: starting from 60, the sixtieth tick brings num to 0, sends
		 * message 2 and resets num to 60 for the next countdown.
		 */
		public void run() 
		{
			try 
			{
				handler.sendEmptyMessage(1);				
				num--;
				if (num <= 0)
				{
					handler.sendEmptyMessage(2);
					num = 60;
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
}
