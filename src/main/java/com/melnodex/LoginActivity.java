/*
 * Runs the login screen. A tap on the login button sends the phone number and password through
 * WebServiceJsonTask, and dataDownloadedSuccessfully1 receives the JSON reply. For each successful
 * user row, the callback stores the phone, avatar and two comma-joined user records through
 * SetData. It then posts the user's Id tags to mHandler, which registers them with JPushInterface,
 * and finishes. gotResult only logs the outcome of that registration. onResume closes the screen
 * when a stored registration flag is non-empty, and onDestroy cancels any running request.
 */
package com.melnodex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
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

import org.json.JSONArray;
import org.json.JSONException;

/*
 * 登录
 * */
public class LoginActivity extends Activity implements View.OnClickListener,
		TagAliasCallback,WebServiceDataDownloadListListener
{

	/**
	 * Reused for both the register and the forgot-password navigation.
	 */
	private Intent intent;
	
	// 登录按钮
	private Button loginButton = null;
	// 注册文本
	private TextView registerText = null;
	// 忘记密码按钮
	private Button forgotPasswordButton = null;
	// 返回按钮
	private Button backButton = null;
	
	// 请输入手机号码
	private MyEditText editText1 = null;
	// 请输入密码
	private MyEditText editText2 = null;
	// 网络请求
	private WebServiceJsonTask jsonTask = null;

	private TextView tipText1 = null;
	private TextView tipText2 = null;
	
	/**
	 * Message 1002 carries a Set<String> of tags. Routing it through this handler makes the JPush
	 * call run on the thread that created the activity, not inside the network callback. Alias is
	 * passed as null, and only the tags come from the message.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
				case 1002:
					Log.d("tag设置", "Set tags in handler.");
					Log.e("tag设置", (Set<String>) msg.obj + "");
					JPushInterface.setAliasAndTags(LoginActivity.this, null, (Set<String>) msg.obj, LoginActivity.this);
					break;

				default:
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login);

		if (android.os.Build.VERSION.SDK_INT >= 19)
		{
			// 透明状态栏
			SystemBarTintManager tintManager = new SystemBarTintManager(this);     
			// enable status bar tint     
			tintManager.setStatusBarTintEnabled(true);
			// 设置一个颜色给系统栏
			tintManager.setStatusBarTintColor(Color.parseColor("#48c3fe"));
		}
		
		Show();
	}

	private void Show() {
		
		// 试图根目录
		findViewById(R.id.traceroute_rootview).setOnClickListener(this);
		// 登录按钮
		loginButton = (Button) findViewById(R.id.login_bt);
		// 注册文本
		registerText = (TextView) findViewById(R.id.zhuce);
		// 忘记密码按钮
		forgotPasswordButton = (Button) findViewById(R.id.wangji);
		// 返回按钮
		backButton = (Button) findViewById(R.id.back);
		
		loginButton.setOnClickListener(this);
		registerText.setOnClickListener(this);
		forgotPasswordButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		
		// 请输入手机号码
		editText1 = (MyEditText)findViewById(R.id.ed1);
		// 请输入密码
		editText2 = (MyEditText)findViewById(R.id.ed2);
		
		// An empty stored phone means none was saved, so the field stays blank. GetData.getTel
		// must not return null here.
		if (!GetData.getTel(LoginActivity.this).equals(""))
		{
			editText1.setText(GetData.getTel(LoginActivity.this));
		}
		
		tipText1 = (TextView)findViewById(R.id.tt1);
		tipText2 = (TextView)findViewById(R.id.tt2);
		
		String tip1 = "提示：首次注册用户，奖励10M流量。";
		String tip2 = "提示：推荐好友（填写推荐人哆哆号）注册成功，各奖励5M流量";
		
		// Colours only the "10M" substring. In tip1, the index is 12, so the span covers 12 to 15.
		// If the text is edited so the substring is missing, indexOf returns -1 and setSpan
		// throws.
		int fstart = tip1.indexOf("10M");
		int fend = fstart+"10M".length();
		
		SpannableStringBuilder style=new SpannableStringBuilder(tip1);
		style.setSpan(new ForegroundColorSpan(Color.parseColor("#28bbff")),
				fstart,fend,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);      
		tipText1.setText(style);

		// For tip2, "5M" starts at index 25, so the span covers 25 to 27.
		int fstart2 = tip2.indexOf("5M");
		int fend2 = fstart2+"5M".length();
		
		SpannableStringBuilder style2=new SpannableStringBuilder(tip2);
		style2.setSpan(new ForegroundColorSpan(Color.parseColor("#28bbff")),
				fstart2,fend2,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);      
		tipText2.setText(style2);
		
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		
		// Clearing the flag before finishing means the next login screen opened later is not
		// closed at once.
		if (!(GetData.getZhuCe(LoginActivity.this).equals("")))
		{
			// 数据清空
			SetData.setZhuCe(LoginActivity.this, "");
			finish();
		}
	}

	@Override
	public void dataDownloadedSuccessfully1(Object data, String WebServiceName)
	{
		Log.e("登录相关数据：", data.toString());
		Log.e("接口名称：", WebServiceName);
		try
		{
			// The reply is a JSON array of objects. Each object holds "result", a "date" string
			// that itself holds a JSON array of user rows, and a "content" message. Any missing
			// key makes getString throw JSONException, which ends the parsing at that point.
			// Values already saved stay saved.
			JSONArray jsonArray = new JSONArray(data.toString());
			for (int i = 0; i < jsonArray.length(); i++)
			{
				//判断---------result
				if (!(jsonArray.getJSONObject(i).getString("result").equals("false")))
				{
					JSONArray jsonArray1 = new JSONArray(jsonArray.getJSONObject(i).getString("date"));
					for (int j = 0; j < jsonArray1.length(); j++)
					{
						// id
						String Id = jsonArray1.getJSONObject(j).getString("Id");
						// 电话
						String tel = jsonArray1.getJSONObject(j).getString("Tel");
						// 密码
						String pwd = editText2.getText().toString();
						// 姓名
						String name = jsonArray1.getJSONObject(j).getString("Name");
						// 头像
						String img = jsonArray1.getJSONObject(j).getString("Img");
						// 我的编号（哆哆号）
						String myCode = jsonArray1.getJSONObject(j).getString("MyCode");
						// 推荐人编号
						String refereesCode = jsonArray1.getJSONObject(j).getString("RefereesCode");
						// 二维码
						String up2 = jsonArray1.getJSONObject(j).getString("up2");
						
						// name
						if  (name.equals(""))
						{
							name = "null";
						}
						//头像
						if  (img.equals(""))
						{
							img = "null";
						}
						// 推荐人编号
						if (refereesCode.equals(""))
						{
							refereesCode = "null";
						}
						
						Log.e("id", Id);
						Log.e("电话", tel);
						Log.e("姓名", name);
						Log.e("头像", img);
						Log.e("哆哆号", myCode);
						Log.e("推荐人编号", refereesCode);
						Log.e("二维码", up2);
						
						// 保存电话
						SetData.setTel(LoginActivity.this, tel);
						// 保存头像
						SetData.setImg(LoginActivity.this, img);
						// 保存我的信息
						SetData.setMyMessage(LoginActivity.this, Id+","+tel+","+pwd+","
								+name+","+img+","+myCode+","+refereesCode+","+up2);
						
						String id = Id;
						// 推送标签用
						String[] sArray=id.split(","); 

                        Set<String> tagSet1 = new LinkedHashSet<String>();
                        for (String sTagItme : sArray) {
                            tagSet1.add(sTagItme);
                        }
        				
        				String x = "";
        				
        				//获取到用户的个人信息
        				// 姓名
        				x = jsonArray1.getJSONObject(j).getString("Name");
        				String name2 = x;
        				// 登录名
        				x = jsonArray1.getJSONObject(j).getString("LoginId");
        				String loginId = x;
        				// 性别
        				x = jsonArray1.getJSONObject(j).getString("Sex");
        				String sex = x;
        				// 生日
        				x = jsonArray1.getJSONObject(j).getString("DayOfBirth");
        				// Keeps the date part of an ISO-style timestamp. Example:
        				// "1990-05-01T00:00:00" gives "1990-05-01". Without a "T", the whole
        				// string is kept.
        				String[] str = x.split("T");
        				String birthday = str[0];
        				
        				// 身高
        				x = jsonArray1.getJSONObject(j).getString("BodyHight");
        				String bodyHight = x;
        				// 爱好
        				x = jsonArray1.getJSONObject(j).getString("Hobby");
        				String hobby = x;
        				// 星座
        				x = jsonArray1.getJSONObject(j).getString("Constellation");
        				String constellation = x;
        				// 月收入
        				x = jsonArray1.getJSONObject(j).getString("MonthlySalary");
        				String monthlySalary = x;        				
        				// 地区名称
        				x = jsonArray1.getJSONObject(j).getString("AreaName");
        				String areaName = x;
        				// 职业名称
        				x = jsonArray1.getJSONObject(j).getString("JobName");
        				String jobName = x;        				
        				// 婚否
        				x = jsonArray1.getJSONObject(j).getString("IsMarry");
        				String isMarry = x;        				
        				// 汽车品牌
        				x = jsonArray1.getJSONObject(j).getString("CarTypeName");
        				String carTypeName = x;    
        				// 头像
        				x = jsonArray1.getJSONObject(j).getString("Img");
        				String img1 = x;
        				// 区域ID
        				x = jsonArray1.getJSONObject(j).getString("AreaId");
        				String areaId = x; 
           				// 职业ID
        				x = jsonArray1.getJSONObject(j).getString("JobId");
        				String jobId = x; 
           				// 汽车品牌ID
        				x = jsonArray1.getJSONObject(j).getString("CarTypeId");
        				String carTypeId = x; 

        				if (name2.equals(""))
        				{
        					name2 = "匿名";	
        				}
        				if (loginId.equals(""))
        				{
        					loginId = "nil";	
        				}
        				if (sex.equals(""))
        				{
        					sex = "nil";	
        				}
        				// The server date 1900-01-01 is treated as "no birthday" and saved as
        				// "nil", like the other empty fields here. An empty name instead becomes
        				// "匿名".
        				if (birthday.equals("1900-01-01"))
        				{
        					birthday = "nil";	
        				}
        				if (bodyHight.equals(""))
        				{
        					bodyHight = "nil";	
        				}
        				if (hobby.equals(""))
        				{
        					hobby = "nil";	
        				}
        				if (constellation.equals("无"))
        				{
        					constellation = "无";	
        				}
        				if (monthlySalary.equals("无"))
        				{
        					monthlySalary = "无";	
        				}        					        				
        				if (areaName.equals("无"))
        				{
        					areaName = "无";	
        				}    
        				if (jobName.equals("无"))
        				{
        					jobName = "无";	
        				}  
        				if (isMarry.equals("无"))
        				{
        					isMarry = "无";	
        				}  
        				if (carTypeName.equals("无"))
        				{
        					carTypeName = "无";	
        				}  
        				if (img1.equals(""))
        				{
        					img1 = "nil";	
        				}
        				if (areaId.equals(""))
        				{
        					areaId = "nil";	
        				}           				
        				if (jobId.equals(""))
        				{
        					jobId = "nil";	
        				}                    				
        				if (carTypeId.equals(""))
        				{
        					carTypeId = "nil";	
        				}           				
        				
        				// 保存个人信息
        				SetData.setPersonal(LoginActivity.this, name2+","+loginId+","+sex+","
        						+birthday+","+bodyHight+","+hobby+","+constellation+","+monthlySalary+","
        						+areaName+","+jobName+","+isMarry+","+carTypeName+","+img1+","+areaId+","+jobId+","+carTypeId);
        				
        				Log.e("个人信息", GetData.getPersonal(LoginActivity.this));
        				
						// Posts the tags for registration on the handler's thread. The outcome
						// arrives later in gotResult.
						mHandler.sendMessage(mHandler.obtainMessage(1002, tagSet1));
						
						// Finishing inside the loop does not stop it. If the reply had several
						// rows, each would overwrite the stored data and post its own tags, and
						// the last row would win.
						finish();
					}
				}
				
				// Shown for every outer object, whether result is "false" or not, so the server's
				// message is what the user sees on both success and failure.
				Toast.makeText(getApplicationContext(),
						jsonArray.getJSONObject(i).getString("content"),
						Toast.LENGTH_LONG).show();
			}

		} catch (JSONException e)
		{
			e.printStackTrace();
		}

	}
	
	/**
	 * TagAliasCallback result. Code 0 means the tags were set, and any other code is logged as an
	 * error with the alias and tags.
	 */
	@Override
	public void gotResult(int code, String alias, Set<String> tags)
	{
		Log.e(">>>",code+"");
		String logs;
		switch (code)
		{
			case 0:
				logs = "Set tag and alias success, alias = " + alias + "; tags = " + tags;
				Log.i(">>>", logs);
				break;
			default:
				logs = "Failed with errorCode = " + code + " alias = "+ alias + "; tags = " + tags;
				Log.e(">>>", logs);
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		// 点击头部返回键
			case R.id.back:					
				finish();
				break;
			// A tap on the root layout hides the soft keyboard.
			case R.id.traceroute_rootview:
		        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);  
		        imm.hideSoftInputFromWindow(v.getWindowToken(), 0); 
		        break;
			case R.id.login_bt:
				// Both fields must be non-empty before a request is sent. Either one empty gives
				// the same toast.
				if (editText1.getText().toString().length()!=0)
				{
					if (editText2.getText().toString().length()!=0)
					{
						// The request is one string of name'value pairs ending in semicolons.
						// Example: phone "123" and password "abc" give
						// "UserLogin;tel'123;pwd'abc;".
						jsonTask = new WebServiceJsonTask(LoginActivity.this, 
								"登录中......", 
								"UserLogin;tel'"
								+editText1.getText().toString()+";pwd'"+editText2.getText().toString()+";");
						jsonTask.execute();
						jsonTask.setDataDownloadListener(this);
						
					} else
					{
						Toast.makeText(getApplicationContext(),
								"账号或密码不能为空......", Toast.LENGTH_LONG).show();
					}

				} else
				{
					Toast.makeText(getApplicationContext(),
							"账号或密码不能为空......", Toast.LENGTH_LONG).show();
				}
				break;
			case R.id.zhuce:
				intent = new Intent(LoginActivity.this, RegisterActivity.class);
				startActivity(intent);
				break;
			case R.id.wangji:
				intent = new Intent(LoginActivity.this,
						ForgotPasswordActivity.class);
				startActivity(intent);
				break;

			default:
				break;
		}
	}
	
	/**
	 * Cancels the request if it is still running, then drops the view and task references.
	 */
	private void clear()
	{
		if (jsonTask != null && !jsonTask.isCancelled())
		{
			jsonTask.cancel(true);
		}
		loginButton = null;
		registerText = null;
		editText1 = null;
		editText2 = null;
		jsonTask = null;
		System.gc();
	}

	@Override
	protected void onDestroy()
	{
		clear();
		super.onDestroy();

	}
}
