/*
 * Fills the activity's @BindView fields by looking up each view id under a root view, which is the
 * window's decor view by default. unbind clears those fields and may run only once.
 */
package com.torbeto.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torbeto.R;

public class OAuthNewActivity_ViewBinding implements Unbinder {
  private OAuthNewActivity target;

  @UiThread
  public OAuthNewActivity_ViewBinding(OAuthNewActivity target) {
    // Uses the decor view as the root, so the content view must already be set, as onCreate does
    // before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OAuthNewActivity_ViewBinding(OAuthNewActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is of another type; the quoted field name is used in
    // that error message.
    target.lookPwdIv = Utils.findRequiredViewAsType(source, R.id.look_pwd_iv, "field 'lookPwdIv'", CheckBox.class);
    target.mIvGoBack = Utils.findRequiredViewAsType(source, R.id.go_back, "field 'mIvGoBack'", ImageView.class);
    target.mEtOAuthRegPhone = Utils.findRequiredViewAsType(source, R.id.oauth_register_phone, "field 'mEtOAuthRegPhone'", EditText.class);
    target.mEtOAuthRegSmsCode = Utils.findRequiredViewAsType(source, R.id.oauth_register_sms_code, "field 'mEtOAuthRegSmsCode'", EditText.class);
    target.mEtOAuthRegPwd = Utils.findRequiredViewAsType(source, R.id.oauth_register_password, "field 'mEtOAuthRegPwd'", EditText.class);
    target.mEtOAuthRegMelnoDex = Utils.findRequiredViewAsType(source, R.id.oauth_register_duo_duo, "field 'mEtOAuthRegMelnoDex'", EditText.class);
    target.mTvOAuthRegSmsCodeBtn = Utils.findRequiredViewAsType(source, R.id.oauth_register_sms_code_btn, "field 'mTvOAuthRegSmsCodeBtn'", TextView.class);
    target.mBtnOAuthRegSubmit = Utils.findRequiredViewAsType(source, R.id.oauth_register_submit, "field 'mBtnOAuthRegSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OAuthNewActivity target = this.target;
    // A second unbind throws, because the next line clears target on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer holds references to its views.
    target.lookPwdIv = null;
    target.mIvGoBack = null;
    target.mEtOAuthRegPhone = null;
    target.mEtOAuthRegSmsCode = null;
    target.mEtOAuthRegPwd = null;
    target.mEtOAuthRegMelnoDex = null;
    target.mTvOAuthRegSmsCodeBtn = null;
    target.mBtnOAuthRegSubmit = null;
  }
}
