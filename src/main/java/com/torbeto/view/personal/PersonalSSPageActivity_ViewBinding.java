/*
 * Connects PersonalSSPageActivity's annotated fields to views found in the layout and routes
 * clicks on the back button and both text buttons to the activity's onClick. The one-argument
 * constructor searches the window's decor view, so it only finds the views after setContentView
 * has run. unbind nulls every bound field and detaches the three click listeners, and it may be
 * called only once.
 */
package com.torbeto.view.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbeto.R;

public class PersonalSSPageActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private PersonalSSPageActivity target;

  /**
   * Kept so unbind can still remove the click listener after the activity's field has been set to
   * null.
   */
  private View personalSPDetailTitleBtView;

  private View personalSubDetailLeftTvView;

  private View personalSubDetailRightTvView;

  @UiThread
  public PersonalSSPageActivity_ViewBinding(PersonalSSPageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalSSPageActivity_ViewBinding(final PersonalSSPageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // description string names the field in that error.
    target.personalSPDetailTitleTv = Utils.findRequiredViewAsType(source, R.id.personal_SP_detail_title_tv, "field 'personalSPDetailTitleTv'", TextView.class);
    target.personalSPDetailFl = Utils.findRequiredViewAsType(source, R.id.personal_SP_detail_fl, "field 'personalSPDetailFl'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.personal_SP_detail_title_bt, "field 'personalSPDetailTitleBt' and method 'onClick'");
    target.personalSPDetailTitleBt = Utils.castView(view, R.id.personal_SP_detail_title_bt, "field 'personalSPDetailTitleBt'", ImageButton.class);
    personalSPDetailTitleBtView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap does not run
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_sub_detail_left_tv, "field 'personalSubDetailLeftTv' and method 'onClick'");
    target.personalSubDetailLeftTv = Utils.castView(view, R.id.personal_sub_detail_left_tv, "field 'personalSubDetailLeftTv'", TextView.class);
    personalSubDetailLeftTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_sub_detail_right_tv, "field 'personalSubDetailRightTv' and method 'onClick'");
    target.personalSubDetailRightTv = Utils.castView(view, R.id.personal_sub_detail_right_tv, "field 'personalSubDetailRightTv'", TextView.class);
    personalSubDetailRightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.personalSPDetailTitleRl = Utils.findRequiredViewAsType(source, R.id.personal_SP_detail_title_rl, "field 'personalSPDetailTitleRl'", RelativeLayout.class);
    // Bound as a plain View, so no type cast is needed.
    target.personalSPDetailTitleV = Utils.findRequiredView(source, R.id.personal_SP_detail_title_v, "field 'personalSPDetailTitleV'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalSSPageActivity target = this.target;
    // A second unbind call fails here instead of touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.personalSPDetailTitleTv = null;
    target.personalSPDetailFl = null;
    target.personalSPDetailTitleBt = null;
    target.personalSubDetailLeftTv = null;
    target.personalSubDetailRightTv = null;
    target.personalSPDetailTitleRl = null;
    target.personalSPDetailTitleV = null;

    // Listeners are removed so the views stop referencing the activity through these callbacks.
    personalSPDetailTitleBtView.setOnClickListener(null);
    personalSPDetailTitleBtView = null;
    personalSubDetailLeftTvView.setOnClickListener(null);
    personalSubDetailLeftTvView = null;
    personalSubDetailRightTvView.setOnClickListener(null);
    personalSubDetailRightTvView = null;
  }
}
