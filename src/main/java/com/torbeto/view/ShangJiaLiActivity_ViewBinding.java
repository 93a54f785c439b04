/*
 * Wires ShangJiaLiActivity's annotated fields and its right_btn click handler to views found under
 * the given root, or under the window's decor view by default. unbind clears those fields and the
 * click listener.
 */
package com.torbeto.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.torbeto.R;

public class ShangJiaLiActivity_ViewBinding implements Unbinder {
  private ShangJiaLiActivity target;

  /**
   * Holds the clicked view so unbind can detach its listener.
   */
  private View view2131231647;

  @UiThread
  public ShangJiaLiActivity_ViewBinding(ShangJiaLiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShangJiaLiActivity_ViewBinding(final ShangJiaLiActivity target, View source) {
    this.target = target;

    View view;
    target.mRlGoBack = Utils.findRequiredViewAsType(source, R.id.go_back, "field 'mRlGoBack'", RelativeLayout.class);
    target.mLrvShangJiaLi = Utils.findRequiredViewAsType(source, R.id.lrv_shang_jia_li, "field 'mLrvShangJiaLi'", LRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.right_btn, "method 'onViewClicked'");
    view2131231647 = view;
    // The debouncing listener drops rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShangJiaLiActivity target = this.target;
    // A second unbind throws, because the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlGoBack = null;
    target.mLrvShangJiaLi = null;

    view2131231647.setOnClickListener(null);
    view2131231647 = null;
  }
}
