/*
 * Binds and releases CurrentEventFragment's LRecyclerView field. The constructor finds the view by
 * ID and casts it. unbind sets the field to null and drops the fragment reference, so any second
 * call throws.
 */
package com.torbeto.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.torbeto.R;

public class CurrentEventFragment_ViewBinding implements Unbinder {
  private CurrentEventFragment target;

  @UiThread
  public CurrentEventFragment_ViewBinding(CurrentEventFragment target, View source) {
    this.target = target;

    // Throws if the ID is missing or the view is not an LRecyclerView; the quoted field name goes
    // into that error message.
    target.mPtrRvXinXianShiGuang = Utils.findRequiredViewAsType(source, R.id.ptr_rv_xiuxianshiguang, "field 'mPtrRvXinXianShiGuang'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CurrentEventFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail on the check above.
    this.target = null;

    target.mPtrRvXinXianShiGuang = null;
  }
}
