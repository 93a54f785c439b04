/*
 * Binds the personal home fragment's views. The constructor finds each view under source by id,
 * casts it to its field's declared type and stores it on the fragment. The attention, fans and
 * interaction rows and the empty-state text also get a debounced click listener that calls back
 * into the fragment, and those four views are kept here as well. unbind reverses all of this and
 * succeeds only once per binding. After it, the fragment's view fields are null.
 */
package com.torbeto.fragment.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.torbeto.R;

public class PHomeFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value here marks the binding as already
   * released.
   */
  private PHomeFragment target;

  /**
   * Holds the attention row for unbind. unbind nulls the fragment's fields first, so this field is
   * its only way to reach the view and detach the listener. The next three fields do the same for
   * the fans row, the interaction row and the empty text.
   */
  private View view2131231393;

  private View view2131231411;

  private View view2131231417;

  private View view2131231409;

  @UiThread
  public PHomeFragment_ViewBinding(final PHomeFragment target, View source) {
    this.target = target;

    View view;
    // Throws if no view with this id exists under source, or if it is not an ImageView; the quoted
    // description names the field in the error.
    target.personalHomeIconIv = Utils.findRequiredViewAsType(source, R.id.personal_home_icon_iv, "field 'personalHomeIconIv'", ImageView.class);
    target.personalHomeNameTv = Utils.findRequiredViewAsType(source, R.id.personal_home_name_tv, "field 'personalHomeNameTv'", TextView.class);
    target.personalHomeNameIv = Utils.findRequiredViewAsType(source, R.id.personal_home_name_iv, "field 'personalHomeNameIv'", ImageView.class);
    target.personalHomeIdTv = Utils.findRequiredViewAsType(source, R.id.personal_home_id_tv, "field 'personalHomeIdTv'", TextView.class);
    target.personalHomeTotalBeanIv = Utils.findRequiredViewAsType(source, R.id.personal_home_total_bean_iv, "field 'personalHomeTotalBeanIv'", ImageView.class);
    target.personalHomeTotalBeanTv = Utils.findRequiredViewAsType(source, R.id.personal_home_total_bean_tv, "field 'personalHomeTotalBeanTv'", TextView.class);
    // The class passed here must match the widget declared in the layout, not the field's name
    // suffix: this Rl field is a LinearLayout and the next Ll field is a RelativeLayout.
    target.personalHomeBaseInfoRl = Utils.findRequiredViewAsType(source, R.id.personal_home_base_info_rl, "field 'personalHomeBaseInfoRl'", LinearLayout.class);
    target.personalHomeStatusLl = Utils.findRequiredViewAsType(source, R.id.personal_home_status_ll, "field 'personalHomeStatusLl'", RelativeLayout.class);
    target.personalHomeAttentionTv = Utils.findRequiredViewAsType(source, R.id.personal_home_attention_tv, "field 'personalHomeAttentionTv'", TextView.class);
    target.personalHomeAttentionNumTv = Utils.findRequiredViewAsType(source, R.id.personal_home_attention_num_tv, "field 'personalHomeAttentionNumTv'", TextView.class);
    // The view is found untyped first because the same View is both cast into the field and given
    // the listener. The description names the click method too, so a missing row is reported
    // against both.
    view = Utils.findRequiredView(source, R.id.personal_home_attention_rl, "field 'personalHomeAttentionRl' and method 'onClick'");
    target.personalHomeAttentionRl = Utils.castView(view, R.id.personal_home_attention_rl, "field 'personalHomeAttentionRl'", RelativeLayout.class);
    view2131231393 = view;
    // The debouncing wrapper ignores a tap that arrives before the previous debounced tap has been
    // handled, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view on, so the fragment's onClick(View) can tell the three rows apart
        // by id.
        target.onClick(p0);
      }
    });
    target.personalHomeFansTv = Utils.findRequiredViewAsType(source, R.id.personal_home_fans_tv, "field 'personalHomeFansTv'", TextView.class);
    target.personalHomeFansNumTv = Utils.findRequiredViewAsType(source, R.id.personal_home_fans_num_tv, "field 'personalHomeFansNumTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.personal_home_fans_rl, "field 'personalHomeFansRl' and method 'onClick'");
    target.personalHomeFansRl = Utils.castView(view, R.id.personal_home_fans_rl, "field 'personalHomeFansRl'", RelativeLayout.class);
    view2131231411 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.personalHomeInteractionTv = Utils.findRequiredViewAsType(source, R.id.personal_home_interaction_tv, "field 'personalHomeInteractionTv'", TextView.class);
    target.personalHomeInteractionNumTv = Utils.findRequiredViewAsType(source, R.id.personal_home_interaction_num_tv, "field 'personalHomeInteractionNumTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.personal_home_interaction_rl, "field 'personalHomeInteractionRl' and method 'onClick'");
    target.personalHomeInteractionRl = Utils.castView(view, R.id.personal_home_interaction_rl, "field 'personalHomeInteractionRl'", RelativeLayout.class);
    view2131231417 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.personalHomeLl = Utils.findRequiredViewAsType(source, R.id.personal_home_ll, "field 'personalHomeLl'", LinearLayout.class);
    target.personalHomeBackground = Utils.findRequiredViewAsType(source, R.id.personal_home_background, "field 'personalHomeBackground'", ImageView.class);
    target.personalHomeFl = Utils.findRequiredViewAsType(source, R.id.personal_home_fl, "field 'personalHomeFl'", FrameLayout.class);
    target.personalHomeDynamicsLv = Utils.findRequiredViewAsType(source, R.id.personal_home_dynamics_lv, "field 'personalHomeDynamicsLv'", LRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.personal_home_empty_tv, "field 'personalHomeEmptyTv' and method 'onClick'");
    target.personalHomeEmptyTv = Utils.castView(view, R.id.personal_home_empty_tv, "field 'personalHomeEmptyTv'", TextView.class);
    view2131231409 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the three rows, the empty text calls the no-argument onClick overload, so its
        // handler gets no view.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PHomeFragment target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected while the fragment instance itself may live
    // on.
    target.personalHomeIconIv = null;
    target.personalHomeNameTv = null;
    target.personalHomeNameIv = null;
    target.personalHomeIdTv = null;
    target.personalHomeTotalBeanIv = null;
    target.personalHomeTotalBeanTv = null;
    target.personalHomeBaseInfoRl = null;
    target.personalHomeStatusLl = null;
    target.personalHomeAttentionTv = null;
    target.personalHomeAttentionNumTv = null;
    target.personalHomeAttentionRl = null;
    target.personalHomeFansTv = null;
    target.personalHomeFansNumTv = null;
    target.personalHomeFansRl = null;
    target.personalHomeInteractionTv = null;
    target.personalHomeInteractionNumTv = null;
    target.personalHomeInteractionRl = null;
    target.personalHomeLl = null;
    target.personalHomeBackground = null;
    target.personalHomeFl = null;
    target.personalHomeDynamicsLv = null;
    target.personalHomeEmptyTv = null;

    // The anonymous listeners capture target, so leaving them on the views would keep the fragment
    // reachable from its old view tree.
    view2131231393.setOnClickListener(null);
    view2131231393 = null;
    view2131231411.setOnClickListener(null);
    view2131231411 = null;
    view2131231417.setOnClickListener(null);
    view2131231417 = null;
    view2131231409.setOnClickListener(null);
    view2131231409 = null;
  }
}
