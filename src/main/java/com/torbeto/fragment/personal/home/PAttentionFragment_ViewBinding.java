/*
 * Wires PAttentionFragment to its layout: the constructor fills the recycler-list field and the
 * empty-data text field, and sends taps on a third view, which has no field, to onClick(); unbind
 * reverses this and may run only once.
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

public class PAttentionFragment_ViewBinding implements Unbinder {
  private PAttentionFragment target;

  private View view2131232523;

  @UiThread
  public PAttentionFragment_ViewBinding(final PAttentionFragment target, View source) {
    this.target = target;

    View view;
    target.personalLRecyclerView = Utils.findRequiredViewAsType(source, R.id.personal_l_recycler_view, "field 'personalLRecyclerView'", LRecyclerView.class);
    target.personalLRecyclerEmptyDataTv = Utils.findRequiredViewAsType(source, R.id.personal_l_recycler_empty_data_tv, "field 'personalLRecyclerEmptyDataTv'", TextView.class);
    // This view is looked up only for its listener, so it is held in view2131232523 alone, which
    // unbind needs in order to remove the listener.
    view = Utils.findRequiredView(source, R.id.framgment_personal_list_empty_tv, "method 'onClick'");
    view2131232523 = view;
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
    PAttentionFragment target = this.target;
    // target is nulled before anything else, so a second unbind throws here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.personalLRecyclerView = null;
    target.personalLRecyclerEmptyDataTv = null;

    view2131232523.setOnClickListener(null);
    view2131232523 = null;
  }
}
