/*
 * Finds each of the activity's six views by id in a source view, casts it to the field's type and
 * stores it in the activity's fields; unbind clears them again. The one-argument constructor uses
 * the window's decor view as the source, so it needs the content view to be set first.
 */
package com.torbeto.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torbeto.R;

public class DaBiPinActivity_ViewBinding implements Unbinder {
  private DaBiPinActivity target;

  @UiThread
  public DaBiPinActivity_ViewBinding(DaBiPinActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DaBiPinActivity_ViewBinding(DaBiPinActivity target, View source) {
    this.target = target;

    // Required lookups throw if an id is absent or has the wrong type, and the quoted field name
    // appears in the error.
    target.mRlGoBack = Utils.findRequiredViewAsType(source, R.id.go_back, "field 'mRlGoBack'", RelativeLayout.class);
    target.mLlItem01 = Utils.findRequiredViewAsType(source, R.id.id_item1, "field 'mLlItem01'", LinearLayout.class);
    target.mLlItem02 = Utils.findRequiredViewAsType(source, R.id.id_item2, "field 'mLlItem02'", LinearLayout.class);
    target.mLlItem03 = Utils.findRequiredViewAsType(source, R.id.id_item3, "field 'mLlItem03'", LinearLayout.class);
    target.rightBtn = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'rightBtn'", TextView.class);
    target.dazhuanPan = Utils.findRequiredViewAsType(source, R.id.dazhuan_pan, "field 'dazhuanPan'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DaBiPinActivity target = this.target;
    // A second unbind call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlGoBack = null;
    target.mLlItem01 = null;
    target.mLlItem02 = null;
    target.mLlItem03 = null;
    target.rightBtn = null;
    target.dazhuanPan = null;
  }
}
