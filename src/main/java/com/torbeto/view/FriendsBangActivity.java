/*
 * Shows a question page built from the launching intent's extras: the question text, an optional
 * image path and a question id. It also shows two remote decoration images and a QR code for the
 * question link. After a short delay it takes a screenshot and starts WXEntryActivity with the
 * screenshot result and fixed share text. onCreate binds views through ButterKnife and registers a
 * receiver whose broadcast finishes the page; onDestroy unregisters it, so the two calls stay
 * paired across the lifecycle. The back key is consumed and does not close this page.
 */
package com.torbeto.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.torbeto.R;
import com.torbeto.ceshinet.CeShiBaseActicity;
import com.torbeto.util.ScreenShot;
import com.torbeto.util.encode.EncodingUtils;
import com.torbeto.widget.Tip;
import com.torbeto.wxapi.WXEntryActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 朋友帮页面
 */
public class FriendsBangActivity extends CeShiBaseActicity {
    /**
     * Kept in a field so onDestroy can unregister the same instance that onCreate registered.
     */
    private ReBroadcastReceiver reBroadcastReceiver;
    /**
     * Sets the header background from a Bitmap carried in msg.obj, so any message sent here must
     * carry a Bitmap there or the cast fails.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            xiu.setBackground(new BitmapDrawable((Bitmap) msg.obj));
        }
    };
    @BindView(R.id.tv_question)
    TextView tvQuestion;
    @BindView(R.id.tv_img)
    ImageView tvImg;
    @BindView(R.id.share_qr_code)
    ImageView shareQrCode;
    @BindView(R.id.xiu_xian_shi_guang_detail_header)
    LinearLayout xiu;
    @BindView(R.id.title)
    ImageView title;
    @BindView(R.id.dibu)
    ImageView dibu;
    @BindView(R.id.lin_img)
    LinearLayout linImg;
    /**
     * Holds the string ScreenShot.shoot returned, which is forwarded to the share screen as the
     * "img" extra.
     */
    String image;

    /**
     * Returns 0 because onCreate sets the layout itself with setContentView.
     */
    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected int getContentViewId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends_bang);
        ButterKnife.bind(this);

        // Registered here and unregistered in onDestroy; a broadcast with action "YEMIANTUIVHU"
        // finishes this page.
        RegisterBroadcastReceiver();

        Intent intent = this.getIntent();
        tvQuestion.setText(intent.getStringExtra("wenti"));
        // An empty "url" extra means the question has no image, so the whole image row is removed
        // from the layout (GONE, not only invisible).
        if (intent.getStringExtra("url").equals("")) {
            linImg.setVisibility(View.GONE);
        }
        // Decodes the header background from a fixed external-storage path; decodeFile returns
        // null if the file is absent or unreadable.
        Drawable drawable = new BitmapDrawable(BitmapFactory.decodeFile("/storage/emulated/0/Test/background.png"));
        xiu.setBackground(drawable);
        Glide.with(FriendsBangActivity.this)
                .load("http://www.app.example/" + intent.getStringExtra("url"))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(tvImg);
        // The header and footer decorations come from fixed server paths, also without disk
        // caching.
        Glide.with(FriendsBangActivity.this)
                .load("http://www.app.example/QuestionImg/title.png")
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(title);
        Glide.with(FriendsBangActivity.this)
                .load("http://www.app.example/QuestionImg/left.png")
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(dibu);
        Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        // The QR code encodes the question link built from "ti_id" (id 42 gives
        // .../Question/Index?id=42) as a 500x500 bitmap with the launcher icon as its logo.
        Bitmap bitmap = EncodingUtils.createQRCode("http://www.app.example/Question/Index?id=" + intent.getStringExtra("ti_id"), 500, 500, logo);
        shareQrCode.setImageBitmap(bitmap);
        Tip.show(this, "截图生成中,正在跳入分享");
        // Waits 1500 ms off the UI thread so the asynchronous Glide images can arrive before the
        // capture; images slower than that are missing from the screenshot.
        new Thread() {
            @Override
            public void run() {
                try {
                    // If the thread is interrupted, the wait ends early and the capture still
                    // runs.
                    sleep(1500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // the views are drawn for the screenshot on the UI thread
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        image = ScreenShot.shoot(FriendsBangActivity.this);

                        // The share screen receives the capture together with a fixed title, body
                        // text and link; the link ends at "uid=" with nothing appended.
                        Intent intent = new Intent(FriendsBangActivity.this, WXEntryActivity.class);
                        intent.putExtra("way", 1);
                        intent.putExtra("type", 2);
                        intent.putExtra("img", image);
                        intent.putExtra("title", "流量哆哆");
                        intent.putExtra("content", "哆哆在手，流量无忧！");
                        intent.putExtra("Url", "http://www.app.example/OAuth/Index?uid=");
                        startActivity(intent);
                        // Replaces the default transition with a fade between this page and the
                        // share screen.
                        FriendsBangActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                });
            }
        }.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so it does not close the page; every other key returns false, which
        // reports it unhandled without passing it to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }

    private void RegisterBroadcastReceiver() {
        reBroadcastReceiver = new ReBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter("YEMIANTUIVHU");
        registerReceiver(reBroadcastReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        // 卸载监听广播
        super.onDestroy();
        // Must stay paired with the registration in onCreate, because unregistering a receiver
        // that is not registered throws.
        unregisterReceiver(reBroadcastReceiver);
    }

    class ReBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any matching broadcast closes this page, whatever its extras.
            finish();
        }
    }

    /**
     * 通过网络获取图片方法
     */
    public Bitmap getInternetPicture(String UrlPath) {
        // Does a blocking GET and returns the decoded Bitmap on HTTP 200, or null on any other
        // status, a malformed URL or an I/O error; because it does network I/O it has to run off
        // the main thread.
        URL uri;
        Bitmap bm = null;
        String urlpath = UrlPath;
        try {
            uri = new URL(urlpath);
            HttpURLConnection connection;
            connection = (HttpURLConnection) uri.openConnection();
            connection.setRequestMethod("GET"); // 设置请求方法为GET
            // Connecting and reading each give up after 5 seconds, which surfaces as an
            // IOException caught below and leaves the result null.
            connection.setReadTimeout(5000); //设置请求过时时间为5秒
            connection.setConnectTimeout(5000);
            connection.connect();
            if (connection.getResponseCode() == 200) {
                InputStream is = connection.getInputStream();
                // decodeStream returns null when the body is not a decodable image, so a 200
                // response can still yield null.
                bm = BitmapFactory.decodeStream(is);
                Log.i("", "网络请求成功");
            } else {
                Log.v("tag", "网络请求失败");
            }


        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bm;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // onResume and onPause report to MobclickAgent as a pair so the analytics library can time
        // the page.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
