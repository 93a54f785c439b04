/*
 * Sets the fragment's RecyclerView from the layout on construction and clears it again in unbind,
 * which may run only once.
 */
package com.torbeto.fragment.duihuan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torbeto.R;

public class PendingFragment_ViewBinding implements Unbinder {
  private PendingFragment target;

  @UiThread
  public PendingFragment_ViewBinding(PendingFragment target, View source) {
    this.target = target;

    // Throws if pendingfragment_recy is missing from source or is not a RecyclerView, so the
    // layout and this type must agree.
    target.pendingfragmentRecy = Utils.findRequiredViewAsType(source, R.id.pendingfragment_recy, "field 'pendingfragmentRecy'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PendingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pendingfragmentRecy = null;
  }
}
