/*
 * Shows three full-screen guide images from the app assets in a ViewPager, and opens MainActivity
 * with id "nil" when the last image is tapped. initView creates the ImageViews, decodes each asset
 * through decodeAsset and passes the list to HelpViewPagerAdapter; only the third image has a
 * click listener. The back key is consumed, so it does not leave the guide. onDestroy clears the
 * images and drops the references before asking for garbage collection.
 */
package com.torbeto.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.torbeto.R;
import com.torbeto.adapter.HelpViewPagerAdapter;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 引导页界面
 */
public class HelpActivity extends Activity {
    private ViewPager mViewPager;
    private HelpViewPagerAdapter mAdapter;
    /**
     * Holds the three pages in the order they are added: l1, l2, then l3.
     */
    private List<ImageView> mList;

    ImageView imageView1 = null;
    ImageView imageView2 = null;
    ImageView imageView3 = null;
    private Intent intent = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        initView();
    }
    private void initView() {
        imageView1 = new ImageView(this);
        imageView2 = new ImageView(this);
        imageView3 = new ImageView(this);
        imageView1.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView2.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView3.setScaleType(ImageView.ScaleType.FIT_XY);
        // One try covers all three decodes, so if l2.png fails to open, l3 also stays blank while
        // l1 keeps its bitmap.
        try {
            imageView1.setImageBitmap(decodeAsset("l1.png"));
            imageView2.setImageBitmap(decodeAsset("l2.png"));
            imageView3.setImageBitmap(decodeAsset("l3.png"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        mList = new ArrayList<ImageView>();
        mList.add(imageView1);
        mList.add(imageView2);
        mList.add(imageView3);
        mViewPager = (ViewPager) findViewById(R.id.ScrollLayout);
        mAdapter = new HelpViewPagerAdapter(mList);
        mViewPager.setAdapter(mAdapter);
        // Only the last page reacts to taps, so the user must swipe through every page to reach
        // the main screen.
        imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("NewApi")
            public void onClick(View v) {
                intent = new Intent(HelpActivity.this, MainActivity.class);
                //使数据形成键值对的形式
                intent.putExtra("id", "nil");
                //开启新的Intent
                startActivity(intent);
                // Finishing removes the guide from the back stack, so returning from MainActivity
                // does not show it again.
                finish();
            }
        });
    }

    private Bitmap decodeAsset(String name) throws IOException {
        // Try-with-resources closes the stream even if decoding throws; undecodable data gives a
        // null bitmap and an empty view.
        try (InputStream in = getAssets().open(name)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    @Override
    protected void onDestroy() {
        // setImageResource(0) clears the bitmap each view shows before the references are dropped;
        // System.gc below only requests a collection.
        imageView1.setImageResource(0);
        imageView2.setImageResource(0);
        imageView3.setImageResource(0);
        imageView1 = null;
        imageView2 = null;
        imageView3 = null;
        intent = null;
        System.gc();
        super.onDestroy();
    }
    // 这里设置系统的返回捕获
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Back is consumed on ACTION_DOWN; every other key and action goes through the default
            // dispatch.
            if (event.getAction() == KeyEvent.ACTION_DOWN)
                return true;
        }
        return super.dispatchKeyEvent(event);
    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
