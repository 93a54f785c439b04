package com.torbeto.xuanfu;

import android.content.Context;
import android.content.Intent;

/**
 * Starts and stops the floating window's service and passes show, hide and the obtained number on
 * to it. Calls made while the service is not running do nothing.
 */
public class FloatActionController {
    private static FloatActionController sInstance;
    private FloatCallBack mFloatCallBack;

    private FloatActionController() {
    }

    public static synchronized FloatActionController getInstance() {
        if (sInstance == null) {
            sInstance = new FloatActionController();
        }
        return sInstance;
    }

    public void startMonkServer(Context context) {
        context.startService(new Intent(context, FloatMonkService.class));
    }

    public void stopMonkServer(Context context) {
        context.stopService(new Intent(context, FloatMonkService.class));
    }

    /**
     * Called by the service when it starts (with itself) and when it stops (with null).
     */
    void registerCallLittleMonk(FloatCallBack callBack) {
        mFloatCallBack = callBack;
    }

    public void show() {
        if (mFloatCallBack != null) {
            mFloatCallBack.show();
        }
    }

    public void hide() {
        if (mFloatCallBack != null) {
            mFloatCallBack.hide();
        }
    }

    public void setObtainNumber(int number) {
        if (mFloatCallBack != null) {
            mFloatCallBack.setObtainNumber(number);
        }
    }
}
