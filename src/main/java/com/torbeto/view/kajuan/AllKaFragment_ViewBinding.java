/*
 * Binds and releases the fragment's list view: the constructor looks up the view with id
 * ptr_rv_allka in the inflated layout and stores it in the fragment field, and unbind clears that
 * field again.
 */
package com.torbeto.view.kajuan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.torbeto.R;

public class AllKaFragment_ViewBinding implements Unbinder {
  private AllKaFragment target;

  @UiThread
  public AllKaFragment_ViewBinding(AllKaFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout has no view with this id or the view is not an
    // LRecyclerView, so a layout change shows up at bind time.
    target.ptr_rv_allka = Utils.findRequiredViewAsType(source, R.id.ptr_rv_allka, "field 'ptr_rv_allka'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllKaFragment target = this.target;
    // A second unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptr_rv_allka = null;
  }
}
