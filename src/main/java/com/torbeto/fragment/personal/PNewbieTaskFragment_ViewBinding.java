/*
 * Looks up the task list view in the fragment's layout and stores it on PNewbieTaskFragment,
 * throwing if it is missing; unbind clears that field and throws if it is called a second time.
 */
package com.torbeto.fragment.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.torbeto.R;

public class PNewbieTaskFragment_ViewBinding implements Unbinder {
  private PNewbieTaskFragment target;

  @UiThread
  public PNewbieTaskFragment_ViewBinding(PNewbieTaskFragment target, View source) {
    this.target = target;

    target.personalNewbieTaskLv = Utils.findRequiredViewAsType(source, R.id.personal_newbie_task_lv, "field 'personalNewbieTaskLv'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PNewbieTaskFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first marks the binding as used.
    this.target = null;

    target.personalNewbieTaskLv = null;
  }
}
