/*
 * Binds PMailSystemFragment to its layout: a recycler-list field, plus an empty-data text that is
 * both a field and the view whose taps run onClick(); unbind nulls the fields, detaches the
 * listener and throws if called again.
 */
package com.torbeto.fragment.personal.mail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.torbeto.R;

public class PMailSystemFragment_ViewBinding implements Unbinder {
  private PMailSystemFragment target;

  private View view2131232521;

  @UiThread
  public PMailSystemFragment_ViewBinding(final PMailSystemFragment target, View source) {
    this.target = target;

    View view;
    target.personalLRecyclerView = Utils.findRequiredViewAsType(source, R.id.personal_l_recycler_view, "field 'personalLRecyclerView'", LRecyclerView.class);
    // The description string is what the IllegalStateException reports when the id is absent,
    // naming both the field and the method that depend on this view.
    view = Utils.findRequiredView(source, R.id.personal_l_recycler_empty_data_tv, "field 'personalLRecyclerEmptyDataTv' and method 'onClick'");
    target.personalLRecyclerEmptyDataTv = Utils.castView(view, R.id.personal_l_recycler_empty_data_tv, "field 'personalLRecyclerEmptyDataTv'", TextView.class);
    view2131232521 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PMailSystemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.personalLRecyclerView = null;
    target.personalLRecyclerEmptyDataTv = null;

    // The listener holds the final constructor parameter target, not the field, so it must be
    // detached here or taps would still reach the fragment after unbinding.
    view2131232521.setOnClickListener(null);
    view2131232521 = null;
  }
}
