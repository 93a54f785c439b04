/*
 * Binds the nine annotated views of DaZhuanPanActivity to their fields by resource id and clears
 * them again on unbind. Each lookup uses findRequiredViewAsType, so a view that is missing or of
 * the wrong type throws an error naming the field. ButterKnife.bind(this) in onCreate uses the
 * one-argument constructor, which searches the activity window's decor view.
 */
package com.torbeto.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torbeto.R;
import com.torbeto.widget.LuckyPanView;
import com.torbeto.widget.personal.RiseNumberTextView;

public class DaZhuanPanActivity_ViewBinding implements Unbinder {
  private DaZhuanPanActivity target;

  @UiThread
  public DaZhuanPanActivity_ViewBinding(DaZhuanPanActivity target) {
    // The decor view is the root of the activity's whole layout, so every id set by setContentView
    // can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DaZhuanPanActivity_ViewBinding(DaZhuanPanActivity target, View source) {
    this.target = target;

    target.mRlGoBack = Utils.findRequiredViewAsType(source, R.id.go_back, "field 'mRlGoBack'", RelativeLayout.class);
    target.mLpView = Utils.findRequiredViewAsType(source, R.id.id_luckypan, "field 'mLpView'", LuckyPanView.class);
    target.mTvStart = Utils.findRequiredViewAsType(source, R.id.id_start, "field 'mTvStart'", TextView.class);
    target.mIvStartBtn = Utils.findRequiredViewAsType(source, R.id.id_start_btn, "field 'mIvStartBtn'", ImageView.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.id_num, "field 'mTvNum'", TextView.class);
    target.mRvJiang = Utils.findRequiredViewAsType(source, R.id.rv_jiang, "field 'mRvJiang'", RecyclerView.class);
    target.mTvMelnoDexDou = Utils.findRequiredViewAsType(source, R.id.duo_duo_dou, "field 'mTvMelnoDexDou'", RiseNumberTextView.class);
    target.dazhuanpanRl = Utils.findRequiredViewAsType(source, R.id.dazhuanpan_rl, "field 'dazhuanpanRl'", RelativeLayout.class);
    target.dazhuanpanDouIv = Utils.findRequiredViewAsType(source, R.id.dazhuanpan_dou_iv, "field 'dazhuanpanDouIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DaZhuanPanActivity target = this.target;
    // A second unbind throws because target is nulled on the first call; nulling each field drops
    // the activity's references to its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlGoBack = null;
    target.mLpView = null;
    target.mTvStart = null;
    target.mIvStartBtn = null;
    target.mTvNum = null;
    target.mRvJiang = null;
    target.mTvMelnoDexDou = null;
    target.dazhuanpanRl = null;
    target.dazhuanpanDouIv = null;
  }
}
