/*
 * Sets the fragment's shangpinRecy from the inflated layout and sets it back to null on unbind;
 * ButterKnife.bind in onCreateView creates this binding, and onDestroyView calls unbind.
 */
package com.torbeto.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.torbeto.R;

public class NewDuiHuanFragment_ViewBinding implements Unbinder {
  private NewDuiHuanFragment target;

  @UiThread
  public NewDuiHuanFragment_ViewBinding(NewDuiHuanFragment target, View source) {
    this.target = target;

    target.shangpinRecy = Utils.findRequiredViewAsType(source, R.id.shangpin_recy, "field 'shangpinRecy'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewDuiHuanFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shangpinRecy = null;
  }
}
