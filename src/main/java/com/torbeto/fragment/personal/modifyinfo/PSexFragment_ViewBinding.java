/*
 * Wires PSexFragment to its layout: three ImageView fields for the male, female and secret marks,
 * and three row views whose taps all go to the same onClick(View). unbind nulls the fields,
 * detaches each listener and may run only once.
 */
package com.torbeto.fragment.personal.modifyinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbeto.R;

public class PSexFragment_ViewBinding implements Unbinder {
  private PSexFragment target;

  private View view2131232517;

  private View view2131232518;

  private View view2131232519;

  @UiThread
  public PSexFragment_ViewBinding(final PSexFragment target, View source) {
    this.target = target;

    View view;
    // The three images are fetched as fields only; the rows below are fetched separately, just to
    // get a listener.
    target.personalModifyMaleIv = Utils.findRequiredViewAsType(source, R.id.personal_modify_male_iv, "field 'personalModifyMaleIv'", ImageView.class);
    target.personalModifyFemaleIv = Utils.findRequiredViewAsType(source, R.id.personal_modify_female_iv, "field 'personalModifyFemaleIv'", ImageView.class);
    target.personalModifySecretIv = Utils.findRequiredViewAsType(source, R.id.personal_modify_secret_iv, "field 'personalModifySecretIv'", ImageView.class);
    // The local view is reused for each row, so each row is also stored in its own field for
    // unbind to reach later.
    view = Utils.findRequiredView(source, R.id.personal_modify_male_rl, "method 'onClick'");
    view2131232517 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view p0 is passed on, so the single onClick can tell the three rows apart.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_modify_female_rl, "method 'onClick'");
    view2131232518 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_modify_secret_rl, "method 'onClick'");
    view2131232519 = view;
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
    PSexFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.personalModifyMaleIv = null;
    target.personalModifyFemaleIv = null;
    target.personalModifySecretIv = null;

    // Each of the three rows has its listener removed and its reference dropped, in the order they
    // were bound.
    view2131232517.setOnClickListener(null);
    view2131232517 = null;
    view2131232518.setOnClickListener(null);
    view2131232518 = null;
    view2131232519.setOnClickListener(null);
    view2131232519 = null;
  }
}
