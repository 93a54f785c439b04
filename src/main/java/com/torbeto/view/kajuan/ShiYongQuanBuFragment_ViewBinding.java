/*
 * Connects ShiYongQuanBuFragment's ptr_rv_keyong field to the RecyclerView with id
 * ptr_rv_weishiyong in the given root view, and fails if that view is missing or has another type.
 * unbind nulls the field and the stored target, so calling it a second time throws
 * IllegalStateException.
 */
package com.torbeto.view.kajuan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torbeto.R;

public class ShiYongQuanBuFragment_ViewBinding implements Unbinder {
  private ShiYongQuanBuFragment target;

  @UiThread
  public ShiYongQuanBuFragment_ViewBinding(ShiYongQuanBuFragment target, View source) {
    this.target = target;

    target.ptr_rv_keyong = Utils.findRequiredViewAsType(source, R.id.ptr_rv_weishiyong, "field 'ptr_rv_keyong'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShiYongQuanBuFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptr_rv_keyong = null;
  }
}
