/*
 * Binds the fragment's five annotated views from the inflated layout by ID and clears them on
 * unbind; header views are not included because the fragment finds those itself.
 */
package com.torbeto.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.torbeto.R;
import com.torbeto.widget.personal.RiseNumberTextView;

public class YaoQingFragment_ViewBinding implements Unbinder {
  private YaoQingFragment target;

  @UiThread
  public YaoQingFragment_ViewBinding(YaoQingFragment target, View source) {
    this.target = target;

    target.mRlGoBack = Utils.findRequiredViewAsType(source, R.id.go_back, "field 'mRlGoBack'", RelativeLayout.class);
    target.mRvYaoQing = Utils.findRequiredViewAsType(source, R.id.rv_yao_qing, "field 'mRvYaoQing'", LRecyclerView.class);
    target.mTvMelnoDexDou = Utils.findRequiredViewAsType(source, R.id.duo_duo_dou, "field 'mTvMelnoDexDou'", RiseNumberTextView.class);
    target.fragmentYaoqingRl = Utils.findRequiredViewAsType(source, R.id.fragment_yaoqing_rl, "field 'fragmentYaoqingRl'", RelativeLayout.class);
    target.yaoqingTopBean = Utils.findRequiredViewAsType(source, R.id.yaoqing_top_bean, "field 'yaoqingTopBean'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YaoQingFragment target = this.target;
    // Unbinding twice throws because target is cleared on the first call; the five fields are then
    // nulled so the fragment stops holding its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlGoBack = null;
    target.mRvYaoQing = null;
    target.mTvMelnoDexDou = null;
    target.fragmentYaoqingRl = null;
    target.yaoqingTopBean = null;
  }
}
