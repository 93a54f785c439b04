/*
 * Binds and releases AllFragment's RecyclerView field. The constructor looks the view up by ID and
 * casts it. unbind sets the field to null and drops the fragment reference, so calling it a second
 * time throws.
 */
package com.torbeto.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torbeto.R;

public class AllFragment_ViewBinding implements Unbinder {
  private AllFragment target;

  @UiThread
  public AllFragment_ViewBinding(AllFragment target, View source) {
    this.target = target;

    // Throws if the ID is missing or the view has another type; the quoted field name is used in
    // that error message.
    target.allfragmentRecy = Utils.findRequiredViewAsType(source, R.id.allfragment_recy, "field 'allfragmentRecy'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail on the check above.
    this.target = null;

    target.allfragmentRecy = null;
  }
}
