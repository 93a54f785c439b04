package com.torbeto.net2;

import com.torbeto.base.BaseFragment;
import com.torbeto.net.CallServer;
import com.yanzhenjie.nohttp.rest.Request;

/**
 * BaseFragment that also takes net2's listener (the listener receives the unwrapped Data).
 */
public abstract class CeshiBasefragment extends BaseFragment {

    public void request(int what, Request<String> request, OnHiHttpListener<String> listener, boolean canCancel, boolean isLoading) {
        CallServer.getInstance().add(getActivity(), what, request, listener, canCancel, isLoading);
    }
}
