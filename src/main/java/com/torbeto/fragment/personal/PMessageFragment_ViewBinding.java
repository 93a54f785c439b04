/*
 * Binds PMessageFragment's tab strip and pager under the shared personal_tl and personal_vp ids,
 * and clears both fields on unbind. A second unbind throws IllegalStateException because target is
 * already null.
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

public class PMessageFragment_ViewBinding implements Unbinder {
  private PMessageFragment target;

  @UiThread
  public PMessageFragment_ViewBinding(PMessageFragment target, View source) {
    this.target = target;

    target.personalMessageTl = Utils.findRequiredViewAsType(source, R.id.personal_tl, "field 'personalMessageTl'", TabLayout.class);
    // A missing view or a type mismatch throws, and the error names the field.
    target.personalMessageVp = Utils.findRequiredViewAsType(source, R.id.personal_vp, "field 'personalMessageVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PMessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.personalMessageTl = null;
    target.personalMessageVp = null;
  }
}
