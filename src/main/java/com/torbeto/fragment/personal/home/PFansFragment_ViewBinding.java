/*
 * Wires PFansFragment to its layout: the list and empty-data text go into its fields, taps on the
 * h_add_friends_btn view call its no-argument onClick(), and unbind undoes all of it once.
 */
package com.torbeto.fragment.personal.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.torbeto.R;

public class PFansFragment_ViewBinding implements Unbinder {
  private PFansFragment target;

  private View view2131232524;

  @UiThread
  public PFansFragment_ViewBinding(final PFansFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException if the id is missing or the view has another type;
    // lookups run in this order, so a failure leaves the earlier fields already set.
    target.personalLRecyclerView = Utils.findRequiredViewAsType(source, R.id.personal_l_recycler_view, "field 'personalLRecyclerView'", LRecyclerView.class);
    target.personalLRecyclerEmptyDataTv = Utils.findRequiredViewAsType(source, R.id.personal_l_recycler_empty_data_tv, "field 'personalLRecyclerEmptyDataTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.h_add_friends_btn, "method 'onClick'");
    view2131232524 = view;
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
    PFansFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.personalLRecyclerView = null;
    target.personalLRecyclerEmptyDataTv = null;

    // The listener is removed from the view as well as the reference dropped, so the view no
    // longer calls into the fragment.
    view2131232524.setOnClickListener(null);
    view2131232524 = null;
  }
}
