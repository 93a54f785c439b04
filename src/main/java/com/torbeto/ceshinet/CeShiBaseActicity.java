package com.torbeto.ceshinet;

import android.os.Handler;
import android.os.Looper;

import com.torbeto.base.BaseActivity;
import com.torbeto.net.OnHiHttpListener;
import com.yanzhenjie.nohttp.rest.Request;

/**
 * BaseActivity whose requests go through {@link WCallServer}: the listener receives the whole
 * reply body, not only its Data.
 */
public abstract class CeShiBaseActicity extends BaseActivity {

    private Handler mUIHandler = new Handler(Looper.getMainLooper());

    /**
     * A handler on the main thread.
     */
    public Handler getUIHandler() {
        return mUIHandler;
    }

    @Override
    public void request(int what, Request<String> request, OnHiHttpListener<String> listener, boolean canCancel, boolean isLoading) {
        WCallServer.getInstance().add(this, what, request, listener, canCancel, isLoading);
    }

    @Override
    protected void onDestroy() {
        mUIHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
