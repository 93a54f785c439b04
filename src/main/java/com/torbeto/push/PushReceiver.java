package com.torbeto.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.torbeto.view.MainActivity;
import com.torbeto.view.ZhongJiangTishiActivity;

import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.android.api.JPushInterface;

/**
 * Opens the screen an opened push names: the prize notice when the push gives a prize grade ("msg"),
 * else MainActivity, which offers the coupon of the push's "id".
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            return;
        }
        try {
            JSONObject extras = new JSONObject(intent.getStringExtra(JPushInterface.EXTRA_EXTRA));
            String msg = extras.optString("msg");
            Intent open = new Intent(context, TextUtils.isEmpty(msg) ? MainActivity.class : ZhongJiangTishiActivity.class);
            open.putExtra("id", extras.optString("id")).putExtra("msg", msg);
            open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(open);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
