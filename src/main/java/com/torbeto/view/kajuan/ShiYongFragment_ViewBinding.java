/*
 * Connects ShiYongFragment's ptr_rv_shiyong field to the LRecyclerView and its wushuju field to
 * the ImageView with the same ids in the given root view; it fails if either view is missing or
 * has another type. unbind nulls both fields and the stored target, so a second unbind throws
 * IllegalStateException.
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

public class ShiYongFragment_ViewBinding implements Unbinder {
  private ShiYongFragment target;

  @UiThread
  public ShiYongFragment_ViewBinding(ShiYongFragment target, View source) {
    this.target = target;

    target.ptr_rv_shiyong = Utils.findRequiredViewAsType(source, R.id.ptr_rv_shiyong, "field 'ptr_rv_shiyong'", LRecyclerView.class);
    target.wushuju = Utils.findRequiredViewAsType(source, R.id.wushuju, "field 'wushuju'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShiYongFragment target = this.target;
    // The target is cleared on the first call, and this check is how later calls are caught.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptr_rv_shiyong = null;
    target.wushuju = null;
  }
}
