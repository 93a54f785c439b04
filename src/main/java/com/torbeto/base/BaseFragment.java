package com.torbeto.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torbeto.net.CallServer;
import com.torbeto.net.OnHiHttpListener;
import com.yanzhenjie.nohttp.rest.Request;

/**
 * Base of the app's fragments: inflates {@link #getLayoutId()}, binds the views and calls
 * {@link #initView(View, Bundle)}. {@link #lazyLoadData()} runs each time the fragment becomes
 * the visible page of a ViewPager; subclasses set {@link #isViewCreated} when their views are
 * ready.
 */
public abstract class BaseFragment extends Fragment {

    protected boolean isViewCreated = false;

    private Unbinder mUnbinder;

    protected abstract int getLayoutId();

    protected abstract void initView(View view, Bundle savedInstanceState);

    /**
     * Loads the page's data when it is shown.
     */
    protected void lazyLoadData() {
    }

    /**
     * The activity that holds this fragment.
     */
    public BaseActivity getHoldingActivity() {
        return (BaseActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        initView(view, savedInstanceState);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyLoadData();
        }
    }

    /**
     * 请求服务器；the listener receives the unwrapped Data of the reply.
     */
    public void request(int what, Request<String> request, OnHiHttpListener<String> listener, boolean canCancel, boolean isLoading) {
        CallServer.getInstance().add(getActivity(), what, request, listener, canCancel, isLoading);
    }
}
