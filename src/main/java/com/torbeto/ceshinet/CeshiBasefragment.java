package com.torbeto.ceshinet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;

import com.torbeto.base.BaseFragment;
import com.torbeto.net.OnHiHttpListener;
import com.yanzhenjie.nohttp.rest.Request;

/**
 * BaseFragment whose requests go through {@link WCallServer} (the listener receives the whole
 * reply body), and which hears of connectivity changes through {@link #onNetChange(int)}.
 */
public abstract class CeshiBasefragment extends BaseFragment {

    private BroadcastReceiver mNetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The sticky broadcast delivered on registering is the current state, not a change.
            if (!isInitialStickyBroadcast()) {
                onNetChange(getNetWorkState(context));
            }
        }
    };

    /**
     * Called when connectivity changes.
     *
     * @param netMobile -1 without a connection, otherwise the ConnectivityManager type
     *                  (TYPE_MOBILE, TYPE_WIFI, …) of the active network.
     */
    public void onNetChange(int netMobile) {
    }

    private static int getNetWorkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return -1;
        }
        return info.getType();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().registerReceiver(mNetReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onDestroyView() {
        getActivity().unregisterReceiver(mNetReceiver);
        super.onDestroyView();
    }

    @Override
    public void request(int what, Request<String> request, OnHiHttpListener<String> listener, boolean canCancel, boolean isLoading) {
        WCallServer.getInstance().add(getActivity(), what, request, listener, canCancel, isLoading);
    }
}
