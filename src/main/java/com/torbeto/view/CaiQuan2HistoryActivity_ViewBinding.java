/*
 * Binds a CaiQuan2HistoryActivity's history list to mLrvHistory and sends clicks on iv_left to its
 * onClick(View); unbind nulls the field, removes the listener and throws if called twice.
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

public class CaiQuan2HistoryActivity_ViewBinding implements Unbinder {
  private CaiQuan2HistoryActivity target;

  private View view2131231969;

  @UiThread
  public CaiQuan2HistoryActivity_ViewBinding(CaiQuan2HistoryActivity target) {
    // Searches from the decor view, so the activity's layout must be in place first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaiQuan2HistoryActivity_ViewBinding(final CaiQuan2HistoryActivity target, View source) {
    this.target = target;

    View view;
    // lrv_history must exist under source and be an LRecyclerView, or IllegalStateException is
    // thrown.
    target.mLrvHistory = Utils.findRequiredViewAsType(source, R.id.lrv_history, "field 'mLrvHistory'", LRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    view2131231969 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CaiQuan2HistoryActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLrvHistory = null;

    view2131231969.setOnClickListener(null);
    view2131231969 = null;
  }
}
