/*
 * Binds the four ImageView fields of CaiQuanDialogFragment from an inflated view and clears them
 * again. The constructor looks each view up by id and casts it, and unbind nulls the same fields.
 * The constructor is marked for the UI thread, and each binding can be unbound once.
 */
package com.torbeto.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torbeto.R;

public class CaiQuanDialogFragment_ViewBinding implements Unbinder {
  private CaiQuanDialogFragment target;

  @UiThread
  public CaiQuanDialogFragment_ViewBinding(CaiQuanDialogFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not an
    // ImageView; the quoted name is only used in that error message.
    target.mIvImg1 = Utils.findRequiredViewAsType(source, R.id.item_img01, "field 'mIvImg1'", ImageView.class);
    target.mIvImg2 = Utils.findRequiredViewAsType(source, R.id.item_img02, "field 'mIvImg2'", ImageView.class);
    target.mIvImg3 = Utils.findRequiredViewAsType(source, R.id.item_img03, "field 'mIvImg3'", ImageView.class);
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaiQuanDialogFragment target = this.target;
    // Target is null only after an earlier unbind, so a second call throws instead of quietly
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvImg1 = null;
    target.mIvImg2 = null;
    target.mIvImg3 = null;
    target.mIvClose = null;
  }
}
