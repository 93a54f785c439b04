/*
 * Connects a ShangJiaLiClassActivity to its layout: the constructor finds the list view and the
 * go-back control under the given root, stores the list in the activity and sends taps on go-back
 * to onViewClicked. The go-back view is kept in view2131231906 so unbind can detach its listener,
 * and unbind throws if the bindings were already cleared.
 */
package com.torbeto.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.torbeto.R;

public class ShangJiaLiClassActivity_ViewBinding implements Unbinder {
  private ShangJiaLiClassActivity target;

  private View view2131231906;

  @UiThread
  public ShangJiaLiClassActivity_ViewBinding(ShangJiaLiClassActivity target) {
    // Searches the window's decor view, so this must run after the activity's content view is set,
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShangJiaLiClassActivity_ViewBinding(final ShangJiaLiClassActivity target, View source) {
    this.target = target;

    View view;
    target.mLrvShangJiaLi = Utils.findRequiredViewAsType(source, R.id.lrv_shang_jia_li, "field 'mLrvShangJiaLi'", LRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.go_back, "method 'onViewClicked'");
    view2131231906 = view;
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
    ShangJiaLiClassActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLrvShangJiaLi = null;

    view2131231906.setOnClickListener(null);
    view2131231906 = null;
  }
}
