/*
 * Wires KuaiLeZhuanActivity's annotated view fields by finding each required id in a source view
 * and casting it to the field's type. unbind clears those fields and drops the target, so a second
 * unbind throws IllegalStateException.
 */
package com.torbeto.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.rollviewpager.RollPagerView;
import com.torbeto.R;

public class KuaiLeZhuanActivity_ViewBinding implements Unbinder {
  private KuaiLeZhuanActivity target;

  @UiThread
  public KuaiLeZhuanActivity_ViewBinding(KuaiLeZhuanActivity target) {
    // With no source given, the activity window's decor view is searched, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KuaiLeZhuanActivity_ViewBinding(KuaiLeZhuanActivity target, View source) {
    this.target = target;

    // Each lookup names its field so that a missing or wrongly typed view reports which binding
    // failed.
    target.mIvGoBack = Utils.findRequiredViewAsType(source, R.id.go_back, "field 'mIvGoBack'", ImageView.class);
    target.mTvGuiZe = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'mTvGuiZe'", TextView.class);
    target.mRpvSlider = Utils.findRequiredViewAsType(source, R.id.rpv_slider, "field 'mRpvSlider'", RollPagerView.class);
    target.mRvQuestion = Utils.findRequiredViewAsType(source, R.id.rv_question, "field 'mRvQuestion'", RecyclerView.class);
    target.mDiaoChaWenJuan = Utils.findRequiredViewAsType(source, R.id.diaochawenjuan, "field 'mDiaoChaWenJuan'", LinearLayout.class);
    target.mSaoMaGuanZhu = Utils.findRequiredViewAsType(source, R.id.saomaguanzhu, "field 'mSaoMaGuanZhu'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KuaiLeZhuanActivity target = this.target;
    // Once target is null, a second unbind fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvGoBack = null;
    target.mTvGuiZe = null;
    target.mRpvSlider = null;
    target.mRvQuestion = null;
    target.mDiaoChaWenJuan = null;
    target.mSaoMaGuanZhu = null;
  }
}
