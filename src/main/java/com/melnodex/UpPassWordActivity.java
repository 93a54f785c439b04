/*
 * Lets the signed-in user change their password. onCreate splits the stored user message on
 * commas, and Show wires the back, submit and root-view clicks to onClick. A submit that passes
 * the local checks starts a WebServiceJsonTask, whose reply comes back through
 * dataDownloadedSuccessfully1. clear releases the task and view references when the activity is
 * destroyed.
 */
package com.melnodex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Toast;

import com.melnodex.Controls.MyEditText;
import com.melnodex.GetsetDate.GetData;
import com.melnodex.Interface.WebServiceDataDownloadListListener;
import com.melnodex.Util.SystemBarTintManager;
import com.melnodex.asytask.WebServiceJsonTask;
import com.torbeto.R;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 
 * @describe(说明): 修改账号密码
 */
public class UpPassWordActivity extends Activity implements View.OnClickListener,WebServiceDataDownloadListListener {
	private Button bt1 = null;
	private Button bt2 = null;
	private MyEditText editText1 = null;
	private MyEditText editText2 = null;
	private MyEditText editText3 = null;
	/**
	 * Comma-split stored user message: index 0 is sent as the account id, and index 2 is compared
	 * with the entered original password.
	 */
	private String[] MyMeeage = null;
	private WebServiceJsonTask jsonTask = null;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_uppassword);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintColor(Color.parseColor("#48c3fe"));
		}
		// Filled here, before any click can reach onClick, because the submit branch indexes this
		// array directly.
		MyMeeage = GetData.getMyMessage(UpPassWordActivity.this).split(",");
		Show();
	}

	private void Show() {
		findViewById(R.id.traceroute_rootview).setOnClickListener(this);
		bt1 = (Button) findViewById(R.id.back);
		bt2 = (Button) findViewById(R.id.tijiao);
		bt1.setOnClickListener(this);
		bt2.setOnClickListener(UpPassWordActivity.this);
		editText1 = (MyEditText) findViewById(R.id.ed1);
		editText2 = (MyEditText) findViewById(R.id.ed2);
		editText3 = (MyEditText) findViewById(R.id.ed3);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping blank space on the root view hides the soft keyboard for that window.
		case R.id.traceroute_rootview:
			InputMethodManager imm = (InputMethodManager) getSystemService(
					Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			break;
		case R.id.back:
			finish();
			break;
		case R.id.tijiao:
			// If any of the three fields is empty, nothing happens and no message is shown.
			if (editText1.getText().toString().length() != 0
					&& editText2.getText().toString().length() != 0
					&& editText3.getText().toString().length() != 0) {
				String str1 = editText2.getText().toString();
				String str2 = editText3.getText().toString();
				// ed1 must equal the stored value at index 2, then ed2 must equal ed3; only then
				// is ed3 sent as the new password.
				if (MyMeeage[2].equals(editText1.getText().toString())) {
					if (str1.equals(str2)) {
						// The request is the service name followed by semicolon-terminated
						// key'value pairs; for example, id 5 and password abc give
						// "ChengePwd;id'5;pwd'abc;".
						jsonTask = new WebServiceJsonTask(UpPassWordActivity.this, "修改中......",
								"ChengePwd;id'"+MyMeeage[0]+";pwd'"+editText3.getText().toString()+";");
						jsonTask.execute();
						jsonTask.setDataDownloadListener(UpPassWordActivity.this);
					} else {
						Toast.makeText(getApplicationContext(), "密码不一致......",
								Toast.LENGTH_LONG).show();
					}
				}else{
					Toast.makeText(getApplicationContext(), "原始密码不一致......",
							Toast.LENGTH_LONG).show();
				}
			}
			break;
		}

	}
	@Override
	public void dataDownloadedSuccessfully1(Object data, String WebServiceName) {
		System.out.println("提交："+data.toString());
		// The reply is a JSON array. Each element's content is toasted, and the screen closes only
		// when result is not "false" and content is the success text.
		try {
			JSONArray jsonObject = new JSONArray(data.toString());
			for (int i = 0; i < jsonObject.length(); i++) {
				if (!jsonObject.getJSONObject(i).getString("result").equals("false")) {
					if (jsonObject.getJSONObject(i).getString("content").equals("修改密码成功")) {
						finish();
					}
				}
					Toast.makeText(getApplicationContext(), jsonObject.getJSONObject(i).getString("content"),
							Toast.LENGTH_LONG).show();
				
			}
		} catch (JSONException e) {
			// A reply that is not a JSON array, or lacks result or content, only prints the stack
			// trace and shows nothing.
			e.printStackTrace();
		}
	}
	private void clear() {
		bt1 = null;
		bt2 = null;
		editText1 = null;
		editText2 = null;
		editText3 = null;
		// A request that has not already been cancelled is cancelled before the reference is
		// dropped.
		if(jsonTask != null && !jsonTask.isCancelled()){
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
}
