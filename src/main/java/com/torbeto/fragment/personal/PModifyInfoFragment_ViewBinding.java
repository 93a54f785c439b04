/*
 * Binds the views of the profile-editing layout to fields of a PModifyInfoFragment and sends
 * clicks on nine of them to that fragment's single onClick method; unbind later releases all of
 * it. The constructor looks up each view in source by resource id and stores it on the fragment.
 * For each clickable view it also keeps its own reference, so the listener can be removed later.
 * Fields and listeners are set once in the constructor and cleared once in unbind, and a null
 * target marks the binding as finished.
 */
package com.torbeto.fragment.personal;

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

public class PModifyInfoFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in; unbind sets it to null, which is how a second unbind call
   * is detected.
   */
  private PModifyInfoFragment target;

  /**
   * Kept only so unbind can detach the click listener; each of the other view fields below serves
   * the same purpose for its own view.
   */
  private View view2131624515;

  private View view2131624516;

  private View view2131624518;

  private View view2131624520;

  private View view2131624523;

  private View view2131624525;

  private View view2131624529;

  private View view2131624534;

  private View view2131624535;

  @UiThread
  public PModifyInfoFragment_ViewBinding(final PModifyInfoFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, so the layout must contain every
    // view bound here; the description string appears only in that error message.
    view = Utils.findRequiredView(source, R.id.personal_modify_icon_iv, "field 'personalModifyIconIv' and method 'onClick'");
    // castView checks the found view against the expected class before it is stored on the
    // fragment.
    target.personalModifyIconIv = Utils.castView(view, R.id.personal_modify_icon_iv, "field 'personalModifyIconIv'", ImageView.class);
    view2131624515 = view;
    // Each clickable view gets its own debouncing listener, but all of them call the same
    // target.onClick with the clicked view, so the fragment tells them apart by that view.
    // ButterKnife's debouncing listener drops further clicks until the current one has been
    // handled, so a fast double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_modify_cover_rl, "field 'personalModifyCoverRl' and method 'onClick'");
    target.personalModifyCoverRl = Utils.castView(view, R.id.personal_modify_cover_rl, "field 'personalModifyCoverRl'", RelativeLayout.class);
    view2131624516 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_modify_id_tv, "field 'personalModifyIdTv' and method 'onClick'");
    target.personalModifyIdTv = Utils.castView(view, R.id.personal_modify_id_tv, "field 'personalModifyIdTv'", TextView.class);
    view2131624518 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only view: bound to a field with a type check, but given no listener and no stored
    // reference.
    target.personalModifyNameTv = Utils.findRequiredViewAsType(source, R.id.personal_modify_name_tv, "field 'personalModifyNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.personal_modify_name_rl, "field 'personalModifyNameRl' and method 'onClick'");
    target.personalModifyNameRl = Utils.castView(view, R.id.personal_modify_name_rl, "field 'personalModifyNameRl'", RelativeLayout.class);
    view2131624520 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.personalSexValueTv = Utils.findRequiredViewAsType(source, R.id.personal_sex_value_tv, "field 'personalSexValueTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.personal_modify_sex_rl, "field 'personalModifySexRl' and method 'onClick'");
    target.personalModifySexRl = Utils.castView(view, R.id.personal_modify_sex_rl, "field 'personalModifySexRl'", RelativeLayout.class);
    view2131624523 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_modify_introduce_et, "field 'personalModifyIntroduceEt' and method 'onClick'");
    target.personalModifyIntroduceEt = Utils.castView(view, R.id.personal_modify_introduce_et, "field 'personalModifyIntroduceEt'", TextView.class);
    view2131624525 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.personalModifyNumberTv = Utils.findRequiredViewAsType(source, R.id.personal_modify_number_tv, "field 'personalModifyNumberTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.personal_modify_password_rl, "field 'personalModifyPasswordRl' and method 'onClick'");
    target.personalModifyPasswordRl = Utils.castView(view, R.id.personal_modify_password_rl, "field 'personalModifyPasswordRl'", RelativeLayout.class);
    view2131624529 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.personalModifyQqIv = Utils.findRequiredViewAsType(source, R.id.personal_modify_qq_iv, "field 'personalModifyQqIv'", ImageView.class);
    target.personalModifyWbIv = Utils.findRequiredViewAsType(source, R.id.personal_modify_wb_iv, "field 'personalModifyWbIv'", ImageView.class);
    target.personalModifyWxIv = Utils.findRequiredViewAsType(source, R.id.personal_modify_wx_iv, "field 'personalModifyWxIv'", ImageView.class);
    target.personalCityValueTv = Utils.findRequiredViewAsType(source, R.id.personal_city_value_tv, "field 'personalCityValueTv'", TextView.class);
    // This row and the city row below take clicks but have no field on the fragment, so only the
    // reference needed for removing the listener is kept.
    view = Utils.findRequiredView(source, R.id.personal_modify_bind_rl, "method 'onClick'");
    view2131624534 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_modify_city_rl, "method 'onClick'");
    view2131624535 = view;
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
    PModifyInfoFragment target = this.target;
    // Calling unbind twice fails here instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so the binding is already marked as used if a
    // later step throws.
    this.target = null;

    // Dropping these references means the fragment no longer holds the bound views after unbind.
    target.personalModifyIconIv = null;
    target.personalModifyCoverRl = null;
    target.personalModifyIdTv = null;
    target.personalModifyNameTv = null;
    target.personalModifyNameRl = null;
    target.personalSexValueTv = null;
    target.personalModifySexRl = null;
    target.personalModifyIntroduceEt = null;
    target.personalModifyNumberTv = null;
    target.personalModifyPasswordRl = null;
    target.personalModifyQqIv = null;
    target.personalModifyWbIv = null;
    target.personalModifyWxIv = null;
    target.personalCityValueTv = null;

    // Each listener captures the target, so it is removed from the view before the view reference
    // is dropped, leaving no path from the views back to the fragment.
    view2131624515.setOnClickListener(null);
    view2131624515 = null;
    view2131624516.setOnClickListener(null);
    view2131624516 = null;
    view2131624518.setOnClickListener(null);
    view2131624518 = null;
    view2131624520.setOnClickListener(null);
    view2131624520 = null;
    view2131624523.setOnClickListener(null);
    view2131624523 = null;
    view2131624525.setOnClickListener(null);
    view2131624525 = null;
    view2131624529.setOnClickListener(null);
    view2131624529 = null;
    view2131624534.setOnClickListener(null);
    view2131624534 = null;
    view2131624535.setOnClickListener(null);
    view2131624535 = null;
  }
}
