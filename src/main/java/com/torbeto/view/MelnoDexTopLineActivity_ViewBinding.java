/*
 * Fills MelnoDexTopLineActivity's view fields from a source view, which defaults to the activity's
 * window decor view, and clears them again in unbind.
 */
package com.torbeto.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.torbeto.R;

/**
 * Binds the two views of MelnoDexTopLineActivity. Both are required, so a missing id or wrong view
 * type throws when binding.
 */
public class MelnoDexTopLineActivity_ViewBinding implements Unbinder {
  /**
   * Kept only until unbind, which nulls it.
   */
  private MelnoDexTopLineActivity target;

  @UiThread
  public MelnoDexTopLineActivity_ViewBinding(MelnoDexTopLineActivity target) {
    // The decor view is the root of the whole window, so the lookup covers every view in the set
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MelnoDexTopLineActivity_ViewBinding(MelnoDexTopLineActivity target, View source) {
    this.target = target;

    target.mGoBack = Utils.findRequiredViewAsType(source, R.id.go_back, "field 'mGoBack'", RelativeLayout.class);
    target.mRvMelnoDexTopLine = Utils.findRequiredViewAsType(source, R.id.rv_duduo_top_line, "field 'mRvMelnoDexTopLine'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MelnoDexTopLineActivity target = this.target;
    // A second unbind throws because the first one has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGoBack = null;
    target.mRvMelnoDexTopLine = null;
  }
}
