/*
 * Blocks the app while the network is down: the back key is swallowed, tapping the layout opens
 * the system settings, and the retry button closes the screen only when
 * ApplicationExt.mNetWorkState is 1.
 */
package com.melnodex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.melnodex.application.ApplicationExt;
import com.torbeto.R;

public class NetAbnormalActivity extends Activity implements OnClickListener {
	private RelativeLayout layout; // 布局
	private Button button; // 重新检测网络

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_net);
		intit();
	}

	private void intit() {
		layout = (RelativeLayout) findViewById(R.id.bt); // 布局
		button = (Button) findViewById(R.id.bt1);

		layout.setOnClickListener(this); // 布局
		button.setOnClickListener(this);

	}

	@SuppressLint("InlinedApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt: // 布局
			Intent intent = new Intent(Settings.ACTION_SETTINGS);
			startActivity(intent);
			break;
		case R.id.bt1: // 重新检测网络
			Log.e("ApplicationExt.mNetWorkState",
					ApplicationExt.mNetWorkState + "");
			// Any other state keeps this screen open.
			if (ApplicationExt.mNetWorkState == 1) {
				finish();
			}

			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 屏蔽返回键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning true consumes the back key, so it cannot close this screen.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
