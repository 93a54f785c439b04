/*
 * Connects UpdatePasswordFragment's seven view fields to the views with matching ids and clears
 * them on unbind. The constructor looks up each required view in the source layout and casts it to
 * its widget type. The quoted field name is used in the error raised if a view is missing or has
 * the wrong type. unbind may be called once; a second call throws.
 */
package com.torbeto.fragment.authentication;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torbeto.R;

public class UpdatePasswordFragment_ViewBinding implements Unbinder {
  private UpdatePasswordFragment target;

  @UiThread
  public UpdatePasswordFragment_ViewBinding(UpdatePasswordFragment target, View source) {
    this.target = target;

    target.mRlGoBack = Utils.findRequiredViewAsType(source, R.id.go_back, "field 'mRlGoBack'", RelativeLayout.class);
    target.mEtUpdatePhone = Utils.findRequiredViewAsType(source, R.id.update_phone, "field 'mEtUpdatePhone'", EditText.class);
    target.mEtUpdateMessageCode = Utils.findRequiredViewAsType(source, R.id.update_message_code, "field 'mEtUpdateMessageCode'", EditText.class);
    target.mEtUpdateOldPassword = Utils.findRequiredViewAsType(source, R.id.update_old_password, "field 'mEtUpdateOldPassword'", EditText.class);
    target.mEtUpdateNewPassword = Utils.findRequiredViewAsType(source, R.id.update_new_password, "field 'mEtUpdateNewPassword'", EditText.class);
    target.mBtnUpdateSubmit = Utils.findRequiredViewAsType(source, R.id.update_submit, "field 'mBtnUpdateSubmit'", Button.class);
    target.mTvMessageCode = Utils.findRequiredViewAsType(source, R.id.message_code, "field 'mTvMessageCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdatePasswordFragment target = this.target;
    // Setting target to null before the fields are cleared makes any repeated unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is set to null so the fragment no longer holds views from the old layout.
    target.mRlGoBack = null;
    target.mEtUpdatePhone = null;
    target.mEtUpdateMessageCode = null;
    target.mEtUpdateOldPassword = null;
    target.mEtUpdateNewPassword = null;
    target.mBtnUpdateSubmit = null;
    target.mTvMessageCode = null;
  }
}
