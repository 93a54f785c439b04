/*
 * Binds the back button of KaJuanXiangQing. The one-argument constructor uses the activity
 * window's decor view as the root, and unbind clears the field once and throws if it is called
 * again.
 */
package com.torbeto.view.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torbeto.R;

public class KaJuanXiangQing_ViewBinding implements Unbinder {
  private KaJuanXiangQing target;

  @UiThread
  public KaJuanXiangQing_ViewBinding(KaJuanXiangQing target) {
    // The window's decor view covers the whole activity layout, so any id set by setContentView
    // can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KaJuanXiangQing_ViewBinding(KaJuanXiangQing target, View source) {
    this.target = target;

    // Throws, naming the field, if go_back is missing or is not a RelativeLayout.
    target.goBack = Utils.findRequiredViewAsType(source, R.id.go_back, "field 'goBack'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KaJuanXiangQing target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goBack = null;
  }
}
