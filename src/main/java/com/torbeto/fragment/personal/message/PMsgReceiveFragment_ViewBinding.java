/*
 * Wires PMsgReceiveFragment to its layout: the empty-data text is bound first, as a field and as
 * the tap target calling onClick(), then the recycler list; unbind clears fields and listener and
 * may run only once.
 */
package com.torbeto.fragment.personal.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.torbeto.R;

public class PMsgReceiveFragment_ViewBinding implements Unbinder {
  private PMsgReceiveFragment target;

  private View view2131232521;

  @UiThread
  public PMsgReceiveFragment_ViewBinding(final PMsgReceiveFragment target, View source) {
    this.target = target;

    View view;
    // Because this lookup comes first, a layout without the empty-data text throws before the
    // recycler field is ever set.
    view = Utils.findRequiredView(source, R.id.personal_l_recycler_empty_data_tv, "field 'personalLRecyclerEmptyDataTv' and method 'onClick'");
    target.personalLRecyclerEmptyDataTv = Utils.castView(view, R.id.personal_l_recycler_empty_data_tv, "field 'personalLRecyclerEmptyDataTv'", TextView.class);
    view2131232521 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // This lookup throws IllegalStateException if the id is missing or the view is not an
    // LRecyclerView; the click listener is already attached by then.
    target.personalLRecyclerView = Utils.findRequiredViewAsType(source, R.id.personal_l_recycler_view, "field 'personalLRecyclerView'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PMsgReceiveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.personalLRecyclerEmptyDataTv = null;
    target.personalLRecyclerView = null;

    view2131232521.setOnClickListener(null);
    view2131232521 = null;
  }
}
