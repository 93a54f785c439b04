package com.torbeto.base;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import com.torbeto.net.CallServer;
import com.torbeto.net.OnHiHttpListener;
import com.torbeto.util.ActivityTask;
import com.yanzhenjie.nohttp.rest.Request;

/**
 * Base of the app's activities. Subclasses set their own content view; requests go through
 * {@link CallServer}, whose listener receives the unwrapped Data of the reply.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * The layout of the activity (subclasses that set their content view themselves return 0).
     */
    protected abstract int getContentViewId();

    /**
     * The id of the container that {@link #addFragment(BaseFragment)} puts fragments into.
     */
    protected abstract int getFragmentContentId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EasyNetwork sends its requests on behalf of the top activity.
        ActivityTask.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        ActivityTask.removeActivity(this);
        super.onDestroy();
    }

    /**
     * 请求服务器
     *
     * @param what      用来区分请求的id。
     * @param request   请求对象。
     * @param listener  消息回调。
     * @param canCancel 这个请求是否允许被取消。
     * @param isLoading 在请求的过程中是否显示loading dialog。
     */
    public void request(int what, Request<String> request, OnHiHttpListener<String> listener, boolean canCancel, boolean isLoading) {
        CallServer.getInstance().add(this, what, request, listener, canCancel, isLoading);
    }

    /**
     * Shows the fragment in the fragment container and puts it on the back stack.
     */
    public void addFragment(BaseFragment fragment) {
        if (fragment != null) {
            String tag = fragment.getClass().getSimpleName();
            getSupportFragmentManager().beginTransaction()
                    .replace(getFragmentContentId(), fragment, tag)
                    .addToBackStack(tag)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Goes back to the previous fragment; closes the activity when only one is left.
     */
    public void removeFragment() {
        FragmentManager manager = getSupportFragmentManager();
        if (manager.getBackStackEntryCount() > 1) {
            manager.popBackStack();
        } else {
            finish();
        }
    }
}
