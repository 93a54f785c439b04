/*
 * Binds PMailFragment's tab strip and pager by id when constructed, and nulls both fields on
 * unbind. unbind throws if it is called a second time.
 */
package com.torbeto.fragment.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torbeto.R;

public class PMailFragment_ViewBinding implements Unbinder {
  private PMailFragment target;

  @UiThread
  public PMailFragment_ViewBinding(PMailFragment target, View source) {
    this.target = target;

    // Both lookups throw if the view is missing or of another type, and the error names the field.
    target.personalTl = Utils.findRequiredViewAsType(source, R.id.personal_tl, "field 'personalTl'", TabLayout.class);
    target.personalVp = Utils.findRequiredViewAsType(source, R.id.personal_vp, "field 'personalVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PMailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.personalTl = null;
    target.personalVp = null;
  }
}
