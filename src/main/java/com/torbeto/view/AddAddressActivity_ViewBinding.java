/*
 * Connects the views of an AddAddressActivity to its fields and sends every click to its
 * onClick(View). The constructor looks up each view under the given root, stores it in the target,
 * and keeps each clickable view in a view… field so that unbind can later detach its listener.
 * unbind may run only once, after which the bound fields are null.
 */
package com.torbeto.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbeto.R;

public class AddAddressActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks a binding that has already been
   * released.
   */
  private AddAddressActivity target;

  /**
   * Each view… field holds one click source, kept only so unbind can remove its listener.
   */
  private View view2131231902;

  private View view2131231903;

  private View view2131231904;

  private View view2131231897;

  private View view2131231647;

  @UiThread
  public AddAddressActivity_ViewBinding(AddAddressActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAddressActivity_ViewBinding(final AddAddressActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent under source or
    // the view has another class; the quoted text names the field in that message.
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mTvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'mTvArea'", TextView.class);
    target.mEtAddressDetail = Utils.findRequiredViewAsType(source, R.id.et_address_detail, "field 'mEtAddressDetail'", EditText.class);
    // ll_area is both a field and a click source, so it is found once, cast for the field and also
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.ll_area, "field 'mLlArea' and method 'onClick'");
    target.mLlArea = Utils.castView(view, R.id.ll_area, "field 'mLlArea'", LinearLayout.class);
    view2131231902 = view;
    // DebouncingOnClickListener drops a click that arrives before its posted re-enable runs on the
    // main thread, so a fast double tap reaches onClick once. All five click sources call the same
    // onClick(View), which must tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sc_moren, "field 'mScMoren' and method 'onClick'");
    target.mScMoren = Utils.castView(view, R.id.sc_moren, "field 'mScMoren'", SwitchCompat.class);
    view2131231903 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_del, "field 'mBtnDel' and method 'onClick'");
    target.mBtnDel = Utils.castView(view, R.id.btn_del, "field 'mBtnDel'", TextView.class);
    view2131231904 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlMoren = Utils.findRequiredViewAsType(source, R.id.ll_moren, "field 'mLlMoren'", RelativeLayout.class);
    // rl_back and right_btn are only click sources, so the target gets no field for them.
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onClick'");
    view2131231897 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_btn, "method 'onClick'");
    view2131231647 = view;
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
    // The target is copied to a local and the field cleared first, so a second call finds null and
    // throws.
    AddAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtName = null;
    target.mTvArea = null;
    target.mEtAddressDetail = null;
    target.mLlArea = null;
    target.mEtPhone = null;
    target.mScMoren = null;
    target.mTitle = null;
    target.mBtnDel = null;
    target.mLlMoren = null;

    // Each anonymous listener holds the target, so removing them drops the views' hold on the
    // activity.
    view2131231902.setOnClickListener(null);
    view2131231902 = null;
    view2131231903.setOnClickListener(null);
    view2131231903 = null;
    view2131231904.setOnClickListener(null);
    view2131231904 = null;
    view2131231897.setOnClickListener(null);
    view2131231897 = null;
    view2131231647.setOnClickListener(null);
    view2131231647 = null;
  }
}
