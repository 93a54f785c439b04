/*
 * Connects RegisterFragment's nine view fields to the views with matching ids and clears them on
 * unbind. The constructor looks up each id in the source view and casts it to the declared widget
 * type. The quoted field name is used in the error raised when a required view is missing or has
 * the wrong type. unbind can run only once for a given target.
 */
package com.torbeto.fragment.authentication;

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

public class RegisterFragment_ViewBinding implements Unbinder {
  private RegisterFragment target;

  @UiThread
  public RegisterFragment_ViewBinding(RegisterFragment target, View source) {
    this.target = target;

    target.mIvGoBack = Utils.findRequiredViewAsType(source, R.id.go_back, "field 'mIvGoBack'", ImageView.class);
    target.mTvSendSmsCode = Utils.findRequiredViewAsType(source, R.id.register_sms_code_btn, "field 'mTvSendSmsCode'", TextView.class);
    target.mBtnRegSubmit = Utils.findRequiredViewAsType(source, R.id.register_submit, "field 'mBtnRegSubmit'", Button.class);
    target.mEtRegPhone = Utils.findRequiredViewAsType(source, R.id.register_phone, "field 'mEtRegPhone'", EditText.class);
    target.mEtRegSmsCode = Utils.findRequiredViewAsType(source, R.id.register_sms_code, "field 'mEtRegSmsCode'", EditText.class);
    target.mEtRegPwd = Utils.findRequiredViewAsType(source, R.id.register_password, "field 'mEtRegPwd'", EditText.class);
    target.mEtRegMelnoDex = Utils.findRequiredViewAsType(source, R.id.register_duo_duo, "field 'mEtRegMelnoDex'", EditText.class);
    target.mTvRegisterXieYi = Utils.findRequiredViewAsType(source, R.id.register_xieyi, "field 'mTvRegisterXieYi'", TextView.class);
    target.registerPasswordBtn = Utils.findRequiredViewAsType(source, R.id.register_password_btn, "field 'registerPasswordBtn'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterFragment target = this.target;
    // The target is set to null first, so a second unbind call fails with IllegalStateException
    // instead of silently clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the fragment's references to views that belong to a destroyed
    // layout.
    target.mIvGoBack = null;
    target.mTvSendSmsCode = null;
    target.mBtnRegSubmit = null;
    target.mEtRegPhone = null;
    target.mEtRegSmsCode = null;
    target.mEtRegPwd = null;
    target.mEtRegMelnoDex = null;
    target.mTvRegisterXieYi = null;
    target.registerPasswordBtn = null;
  }
}
