/*
 * Fills OldBindActivity's four @BindView fields by finding each view id under a root view, which
 * is the window's decor view by default. unbind clears them and throws if it is called a second
 * time.
 */
package com.torbeto.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torbeto.R;

public class OldBindActivity_ViewBinding implements Unbinder {
  private OldBindActivity target;

  @UiThread
  public OldBindActivity_ViewBinding(OldBindActivity target) {
    // The decor view is the root, so this must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OldBindActivity_ViewBinding(OldBindActivity target, View source) {
    this.target = target;

    // Throws when the id is missing or the view is not of the given type, and the quoted field
    // name appears in that error.
    target.mIvGoBack = Utils.findRequiredViewAsType(source, R.id.go_back, "field 'mIvGoBack'", ImageView.class);
    target.mEtBindPhone = Utils.findRequiredViewAsType(source, R.id.bind_phone, "field 'mEtBindPhone'", EditText.class);
    target.mEtBindPassword = Utils.findRequiredViewAsType(source, R.id.bind_password, "field 'mEtBindPassword'", EditText.class);
    target.mBtnBindSubmit = Utils.findRequiredViewAsType(source, R.id.bind_password_submit, "field 'mBtnBindSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OldBindActivity target = this.target;
    // Guards against a second unbind, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvGoBack = null;
    target.mEtBindPhone = null;
    target.mEtBindPassword = null;
    target.mBtnBindSubmit = null;
  }
}
