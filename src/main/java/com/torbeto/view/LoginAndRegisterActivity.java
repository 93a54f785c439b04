/*
 * Hosts the message login, password login, registration and password update screens in one
 * activity, choosing the first fragment from an integer "page" extra of the starting intent.
 * handleIntent stores that number in mPage, and getFirstFragment maps it to a fragment, falling
 * back to message login. On creation it hides the floating action controller, and it reports
 * resume and pause to the Umeng analytics agent.
 */
package com.torbeto.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;

import com.torbeto.R;
import com.torbeto.base.AppActivity;
import com.torbeto.base.BaseFragment;
import com.torbeto.fragment.authentication.LoginForMessageFragment;
import com.torbeto.fragment.authentication.LoginForPasswordFragment;
import com.torbeto.fragment.authentication.RegisterFragment;
import com.torbeto.fragment.authentication.UpdatePasswordFragment;
import com.torbeto.xuanfu.FloatActionController;
import com.umeng.analytics.MobclickAgent;

public class LoginAndRegisterActivity extends AppActivity {

    private static final String TAG = LoginAndRegisterActivity.class.getName();

    /**
     * Stays 0 unless handleIntent finds extras, and 0 selects the message login.
     */
    private int mPage;
    public static final int LOGIN_FOR_MESSAGE = 0;
    public static final int LOGIN_FOR_Password = 1;
    public static final int REGISTER = 2;
    public static final int UPDATE_PASSWORD = 3;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both onCreate overloads hide the controller, so it stays hidden whichever one the system
        // calls.
        FloatActionController.getInstance().hide();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        FloatActionController.getInstance().hide();
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // getInt returns 0 when the bundle has no "page" key, so a missing key also leads to
            // message login.
            this.mPage = bundle.getInt("page");
        }
    }

    @Override
    protected BaseFragment getFirstFragment() {
        BaseFragment fragment;
        switch (mPage) {
            case LOGIN_FOR_MESSAGE:
                fragment = LoginForMessageFragment.newInstance();
                break;
            case LOGIN_FOR_Password:
                fragment = LoginForPasswordFragment.newInstance();
                break;
            case REGISTER:
                fragment = RegisterFragment.newInstance();
                break;
            case UPDATE_PASSWORD:
                fragment = UpdatePasswordFragment.newInstance();
                break;
            // Any value outside 0 to 3, for example 7, also gives message login, so this method
            // never returns null.
            default:
                fragment = LoginForMessageFragment.newInstance();
                break;
        }
        return fragment;
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_login_and_register;
    }

    @Override
    protected int setFragmentContentId() {
        return R.id.main_layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the onPause call below so the analytics agent can measure time spent on this
        // screen.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
