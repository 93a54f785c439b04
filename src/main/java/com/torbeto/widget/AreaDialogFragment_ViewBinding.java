/*
 * Binds an AreaDialogFragment's area list into mRvArea and sends taps on that list and on the
 * close icon to the fragment's onClick(View), which receives the tapped view. Only the
 * two-argument constructor is present, so the caller must supply the root to search, such as the
 * fragment's inflated view.
 */
package com.torbeto.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbeto.R;

public class AreaDialogFragment_ViewBinding implements Unbinder {
  private AreaDialogFragment target;

  private View view2131231841;

  private View view2131232338;

  @UiThread
  public AreaDialogFragment_ViewBinding(final AreaDialogFragment target, View source) {
    this.target = target;

    View view;
    // The list is looked up once and cast, so the field and the tap listener share one instance; a
    // missing view or one of the wrong type throws here.
    view = Utils.findRequiredView(source, R.id.rv_area, "field 'mRvArea' and method 'onClick'");
    target.mRvArea = Utils.castView(view, R.id.rv_area, "field 'mRvArea'", RecyclerView.class);
    view2131231841 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    view2131232338 = view;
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
    AreaDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvArea = null;

    view2131231841.setOnClickListener(null);
    view2131231841 = null;
    view2131232338.setOnClickListener(null);
    view2131232338 = null;
  }
}
