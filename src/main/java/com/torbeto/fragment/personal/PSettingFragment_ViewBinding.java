/*
 * Binds the settings layout to a PSettingFragment. The sound switch, the push indicator and two
 * value texts become fields only, while the update, cache, push and exit rows also send clicks to
 * the fragment's onClick. Each clickable view is also kept here so unbind can detach its listener;
 * unbind then clears every field and marks the binding done by nulling target.
 */
package com.torbeto.fragment.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbeto.R;

public class PSettingFragment_ViewBinding implements Unbinder {
  private PSettingFragment target;

  /**
   * References kept only so unbind can remove the four click listeners.
   */
  private View view2131624544;

  private View view2131624549;

  private View view2131624552;

  private View view2131624556;

  @UiThread
  public PSettingFragment_ViewBinding(final PSettingFragment target, View source) {
    this.target = target;

    View view;
    // Bound as a Switch with no listener here, so any toggle handling belongs to the fragment
    // itself.
    target.personalSystemSoundSwc = Utils.findRequiredViewAsType(source, R.id.personal_system_sound_swc, "field 'personalSystemSoundSwc'", Switch.class);
    view = Utils.findRequiredView(source, R.id.personal_system_update_rl, "field 'personalSystemUpdateRl' and method 'onClick'");
    target.personalSystemUpdateRl = Utils.castView(view, R.id.personal_system_update_rl, "field 'personalSystemUpdateRl'", RelativeLayout.class);
    view2131624544 = view;
    // All four listeners call the same onClick with the clicked view; the debouncing base class
    // ignores a second click that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_system_cache_rl, "field 'personalSystemCacheRl' and method 'onClick'");
    target.personalSystemCacheRl = Utils.castView(view, R.id.personal_system_cache_rl, "field 'personalSystemCacheRl'", RelativeLayout.class);
    view2131624549 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType checks this view as an ImageView and throws if it is another type.
    target.personalSystemPushSwc = Utils.findRequiredViewAsType(source, R.id.personal_system_push_swc, "field 'personalSystemPushSwc'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.personal_system_push_rl, "field 'personalSystemPushRl' and method 'onClick'");
    target.personalSystemPushRl = Utils.castView(view, R.id.personal_system_push_rl, "field 'personalSystemPushRl'", RelativeLayout.class);
    view2131624552 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_system_exit_tv, "field 'personalSystemExitTv' and method 'onClick'");
    target.personalSystemExitTv = Utils.castView(view, R.id.personal_system_exit_tv, "field 'personalSystemExitTv'", TextView.class);
    view2131624556 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Every lookup reads from source directly, so these two text fields can be bound after the
    // rows.
    target.personalSystemUpdateTv = Utils.findRequiredViewAsType(source, R.id.personal_system_update_tv, "field 'personalSystemUpdateTv'", TextView.class);
    target.personalSystemCacheTv = Utils.findRequiredViewAsType(source, R.id.personal_system_cache_tv, "field 'personalSystemCacheTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PSettingFragment target = this.target;
    // A second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.personalSystemSoundSwc = null;
    target.personalSystemUpdateRl = null;
    target.personalSystemCacheRl = null;
    target.personalSystemPushSwc = null;
    target.personalSystemPushRl = null;
    target.personalSystemExitTv = null;
    target.personalSystemUpdateTv = null;
    target.personalSystemCacheTv = null;

    // Listeners hold the target, so they are removed before the stored views are dropped.
    view2131624544.setOnClickListener(null);
    view2131624544 = null;
    view2131624549.setOnClickListener(null);
    view2131624549 = null;
    view2131624552.setOnClickListener(null);
    view2131624552 = null;
    view2131624556.setOnClickListener(null);
    view2131624556 = null;
  }
}
