/*
 * Connects a PSignDialogFragment to its inflated layout. The constructor looks up each annotated
 * view by id in source and assigns it to the matching field. It also routes clicks on the close
 * button to target.onClick. unbind reverses this by clearing the fields and removing the click
 * listener, and it may run only once per binding.
 */
package com.torbeto.fragment.personal.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbeto.R;

public class PSignDialogFragment_ViewBinding implements Unbinder {
  private PSignDialogFragment target;

  /**
   * Holds the close button so unbind can detach its listener after the target fields are cleared.
   */
  private View view2131231545;

  @UiThread
  public PSignDialogFragment_ViewBinding(final PSignDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view has a different
    // type, so the layout must contain every one of these ids.
    target.personalSignTitleDaysTv = Utils.findRequiredViewAsType(source, R.id.personal_sign_title_days_tv, "field 'personalSignTitleDaysTv'", TextView.class);
    target.personalSignTitleTv = Utils.findRequiredViewAsType(source, R.id.personal_sign_title_tv, "field 'personalSignTitleTv'", TextView.class);
    target.personalSignActivityTv = Utils.findRequiredViewAsType(source, R.id.personal_sign_activity_tv, "field 'personalSignActivityTv'", TextView.class);
    target.personalSignActivityNumTv = Utils.findRequiredViewAsType(source, R.id.personal_sign_activity_num_tv, "field 'personalSignActivityNumTv'", TextView.class);
    target.personalSignDaysIv = Utils.findRequiredViewAsType(source, R.id.personal_sign_days_iv, "field 'personalSignDaysIv'", ImageView.class);
    target.personalSignActivityIv = Utils.findRequiredViewAsType(source, R.id.personal_sign_activity_iv, "field 'personalSignActivityIv'", ImageView.class);
    target.personalSignNoticeTv = Utils.findRequiredViewAsType(source, R.id.personal_sign_notice_tv, "field 'personalSignNoticeTv'", TextView.class);
    target.personalSignRl = Utils.findRequiredViewAsType(source, R.id.personal_sign_rl, "field 'personalSignRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.personal_sign_close_ib, "method 'onClick'");
    view2131231545 = view;
    // The debouncing listener drops clicks that come right after an accepted one, so a double tap
    // calls onClick once.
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
    PSignDialogFragment target = this.target;
    // A second call finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields so the binding no longer holds the
    // fragment.
    this.target = null;

    target.personalSignTitleDaysTv = null;
    target.personalSignTitleTv = null;
    target.personalSignActivityTv = null;
    target.personalSignActivityNumTv = null;
    target.personalSignDaysIv = null;
    target.personalSignActivityIv = null;
    target.personalSignNoticeTv = null;
    target.personalSignRl = null;

    view2131231545.setOnClickListener(null);
    view2131231545 = null;
  }
}
