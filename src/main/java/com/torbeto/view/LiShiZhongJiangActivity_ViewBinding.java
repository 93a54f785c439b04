/*
 * Binds the go_back view of LiShiZhongJiangActivity into its goBack field and nulls that field on
 * unbind. The one-argument constructor searches the window's decor view, so the content view must
 * be set first. A missing or mistyped view throws, and a second unbind throws too.
 */
package com.torbeto.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torbeto.R;

public class LiShiZhongJiangActivity_ViewBinding implements Unbinder {
  private LiShiZhongJiangActivity target;

  @UiThread
  public LiShiZhongJiangActivity_ViewBinding(LiShiZhongJiangActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiShiZhongJiangActivity_ViewBinding(LiShiZhongJiangActivity target, View source) {
    this.target = target;

    target.goBack = Utils.findRequiredViewAsType(source, R.id.go_back, "field 'goBack'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiShiZhongJiangActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goBack = null;
  }
}
