/*
 * Binds the voucher LRecyclerView and the empty-state ImageView of a WeiShiYongFragment to its
 * fields by view id, and nulls both on unbind. A missing or mistyped view fails the binding. After
 * unbind the target is dropped, so unbinding twice throws IllegalStateException.
 */
package com.torbeto.view.kajuan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.torbeto.R;

public class WeiShiYongFragment_ViewBinding implements Unbinder {
  private WeiShiYongFragment target;

  @UiThread
  public WeiShiYongFragment_ViewBinding(WeiShiYongFragment target, View source) {
    this.target = target;

    target.ptr_rv_weishiyong = Utils.findRequiredViewAsType(source, R.id.ptr_rv_weishiyong, "field 'ptr_rv_weishiyong'", LRecyclerView.class);
    target.wushuju = Utils.findRequiredViewAsType(source, R.id.wushuju, "field 'wushuju'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeiShiYongFragment target = this.target;
    // A null target means unbind has already cleared these fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptr_rv_weishiyong = null;
    target.wushuju = null;
  }
}
