/*
 * Runs the floating FloatLayout window as a started service and acts as the FloatCallBack that
 * FloatActionController forwards show, hide and the number to. It registers itself on create and
 * unregisters on destroy. The obtained number is kept in a field even while no window exists, so
 * it is applied once the layout has been added.
 */
package com.torbeto.xuanfu;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.torbeto.xuanfu.view.FloatLayout;

/**
 * Keeps the floating barrage window (a FloatLayout) over the app while it runs. Without the
 * permission to draw over other apps no window is added.
 */
public class FloatMonkService extends Service implements FloatCallBack {
    private WindowManager mWindowManager;
    private FloatLayout mFloatLayout;
    private int mObtainNumber = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered before the window is built, so controller calls still arrive when the overlay
        // permission is missing; they then only update mObtainNumber.
        FloatActionController.getInstance().registerCallLittleMonk(this);
        initWindow();
    }

    private void initWindow() {
        // Returning here leaves mFloatLayout null, and every method that touches the layout checks
        // for that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            return;
        }
        mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.RGBA_8888;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.gravity = Gravity.START | Gravity.TOP;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.x = 0;
        // Starts a third of the way down the screen: a display 1920 pixels high puts the window at
        // y 640.
        params.y = getResources().getDisplayMetrics().heightPixels / 3;
        FloatLayout floatLayout = new FloatLayout(this);
        floatLayout.setParams(params);
        mWindowManager.addView(floatLayout, params);
        mFloatLayout = floatLayout;
        // Applies a number that arrived before the window existed.
        setObtainNumber(mObtainNumber);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void show() {
        if (mFloatLayout != null) {
            mFloatLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hide() {
        if (mFloatLayout != null) {
            mFloatLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the number on the red dot; 0 hides the dot.
     */
    @Override
    public void setObtainNumber(int num) {
        mObtainNumber = num;
        if (mFloatLayout != null) {
            mFloatLayout.setDragFlagViewText(num);
            // Negative numbers hide the dot just as 0 does.
            mFloatLayout.setDragFlagViewVisibility(num > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void addObtainNumer() {
        // Builds on the stored count, so 0 becomes 1 and the dot appears.
        setObtainNumber(mObtainNumber + 1);
    }

    /**
     * The window shows no guide.
     */
    @Override
    public void guideUser(int day) {
    }

    @Override
    public void onDestroy() {
        // Unregistered first, so no controller call reaches a layout that is being removed.
        FloatActionController.getInstance().registerCallLittleMonk(null);
        if (mFloatLayout != null) {
            mWindowManager.removeView(mFloatLayout);
            mFloatLayout = null;
        }
        super.onDestroy();
    }
}
