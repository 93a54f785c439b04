/*
 * Binds a DiZhiXuanZeActivity's address list to mLrvAddress and routes clicks on go_back and
 * right_btn to its onClick(View); unbind nulls the field and detaches both listeners, once only.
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

public class DiZhiXuanZeActivity_ViewBinding implements Unbinder {
  private DiZhiXuanZeActivity target;

  private View view2131231906;

  private View view2131231647;

  @UiThread
  public DiZhiXuanZeActivity_ViewBinding(DiZhiXuanZeActivity target) {
    // Uses the window's decor view, so it must run after the activity sets its layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiZhiXuanZeActivity_ViewBinding(final DiZhiXuanZeActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if lrv_address is absent or not an LRecyclerView.
    target.mLrvAddress = Utils.findRequiredViewAsType(source, R.id.lrv_address, "field 'mLrvAddress'", LRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.go_back, "method 'onClick'");
    view2131231906 = view;
    // The same onClick(View) handles both buttons and must branch on the view passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_btn, "method 'onClick'");
    view2131231647 = view;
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
    // A second unbind finds target null and throws.
    DiZhiXuanZeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLrvAddress = null;

    view2131231906.setOnClickListener(null);
    view2131231906 = null;
    view2131231647.setOnClickListener(null);
    view2131231647 = null;
  }
}
