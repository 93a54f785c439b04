/*
 * Fills the login fragment's ten view fields by looking up each required id in the source view
 * with its expected type, and clears them on unbind. The constructor runs on the UI thread before
 * any field is used. unbind works once; a second call throws IllegalStateException because target
 * is already null.
 */
package com.torbeto.fragment.authentication;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torbeto.R;

public class LoginForMessageFragment_ViewBinding implements Unbinder {
  private LoginForMessageFragment target;

  @UiThread
  public LoginForMessageFragment_ViewBinding(LoginForMessageFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is absent or has another type, and the quoted field
    // name identifies the field in that error.
    target.mTvToPassword = Utils.findRequiredViewAsType(source, R.id.login_to_password, "field 'mTvToPassword'", TextView.class);
    target.mIvGoBack = Utils.findRequiredViewAsType(source, R.id.go_back, "field 'mIvGoBack'", ImageView.class);
    target.mTvRightBtn = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'mTvRightBtn'", TextView.class);
    target.mEtLoginPhone = Utils.findRequiredViewAsType(source, R.id.login_phone, "field 'mEtLoginPhone'", EditText.class);
    target.mEtLoginMessage = Utils.findRequiredViewAsType(source, R.id.login_message_code, "field 'mEtLoginMessage'", EditText.class);
    target.mTvMessageCode = Utils.findRequiredViewAsType(source, R.id.message_code, "field 'mTvMessageCode'", TextView.class);
    target.mBtnLoginSubmit = Utils.findRequiredViewAsType(source, R.id.login_message_submit, "field 'mBtnLoginSubmit'", Button.class);
    target.mIvWxLogin = Utils.findRequiredViewAsType(source, R.id.wx_login, "field 'mIvWxLogin'", ImageView.class);
    target.mIvWeiboLogin = Utils.findRequiredViewAsType(source, R.id.weibo_login, "field 'mIvWeiboLogin'", ImageView.class);
    target.mIvQQLogin = Utils.findRequiredViewAsType(source, R.id.qq_login, "field 'mIvQQLogin'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginForMessageFragment target = this.target;
    // Nulling target first makes a repeated unbind detectable; the field references are then
    // dropped so the fragment no longer holds the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvToPassword = null;
    target.mIvGoBack = null;
    target.mTvRightBtn = null;
    target.mEtLoginPhone = null;
    target.mEtLoginMessage = null;
    target.mTvMessageCode = null;
    target.mBtnLoginSubmit = null;
    target.mIvWxLogin = null;
    target.mIvWeiboLogin = null;
    target.mIvQQLogin = null;
  }
}
