/*
 * Finds OptOAuthActivity's four clickable views by id, assigns them to its fields, and clears
 * those fields again on unbind. The single-argument constructor searches the activity's decor
 * view. unbind can succeed only once, after which the binding holds no target.
 */
package com.torbeto.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torbeto.R;

public class OptOAuthActivity_ViewBinding implements Unbinder {
  private OptOAuthActivity target;

  @UiThread
  public OptOAuthActivity_ViewBinding(OptOAuthActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OptOAuthActivity_ViewBinding(OptOAuthActivity target, View source) {
    this.target = target;

    // Each lookup requires the id to exist and to have the given type. The quoted field name
    // identifies the field in any error.
    target.mIvGoBack = Utils.findRequiredViewAsType(source, R.id.go_back, "field 'mIvGoBack'", ImageView.class);
    target.mBtnToNewOAuth = Utils.findRequiredViewAsType(source, R.id.btn_to_new_oauth, "field 'mBtnToNewOAuth'", Button.class);
    target.mBtnToOldBind = Utils.findRequiredViewAsType(source, R.id.btn_to_old_bind, "field 'mBtnToOldBind'", Button.class);
    target.mBtnToNew = Utils.findRequiredViewAsType(source, R.id.btn_to_new, "field 'mBtnToNew'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OptOAuthActivity target = this.target;
    // A second unbind call fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.mIvGoBack = null;
    target.mBtnToNewOAuth = null;
    target.mBtnToOldBind = null;
    target.mBtnToNew = null;
  }
}
