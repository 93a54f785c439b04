/*
 * Binds the views of a QuestionActivity with Butter Knife. The constructor looks up each required
 * view by resource id under a source view and stores it in a field of the activity, and unbind
 * sets those fields back to null. The target reference also records whether the bindings are live,
 * so unbind can run only once per binding.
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
import com.torbeto.widget.personal.RiseNumberTextView;

public class QuestionActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null means the bindings were already cleared.
   */
  private QuestionActivity target;

  @UiThread
  public QuestionActivity_ViewBinding(QuestionActivity target) {
    // The decor view is the root of the activity's window, so lookups search the whole layout; the
    // content view must already be set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionActivity_ViewBinding(QuestionActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class, and the
    // quoted field name appears in that error message.
    target.mIvGoBack = Utils.findRequiredViewAsType(source, R.id.go_back, "field 'mIvGoBack'", ImageView.class);
    // The view with this id in the layout must itself be the custom RiseNumberTextView type, or
    // the cast check fails.
    target.mTvRightBtn = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'mTvRightBtn'", RiseNumberTextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTvTitle'", TextView.class);
    target.mIvMelnoDexDou = Utils.findRequiredViewAsType(source, R.id.duo_duo_dou, "field 'mIvMelnoDexDou'", ImageView.class);
    target.mRvAnswer = Utils.findRequiredViewAsType(source, R.id.rv_answer, "field 'mRvAnswer'", RecyclerView.class);
    target.mRvOption = Utils.findRequiredViewAsType(source, R.id.rv_option, "field 'mRvOption'", RecyclerView.class);
    target.mTvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'mTvQuestion'", TextView.class);
    // The class argument, not the field name, decides the checked type: this field and mIvImg are
    // both bound as ImageView.
    target.mTvLookAnswer = Utils.findRequiredViewAsType(source, R.id.tv_look_answer, "field 'mTvLookAnswer'", ImageView.class);
    target.mIvMianFei = Utils.findRequiredViewAsType(source, R.id.iv_mianfei, "field 'mIvMianFei'", ImageView.class);
    target.mTvMelnoDexDou = Utils.findRequiredViewAsType(source, R.id.tv_melnodex_dou, "field 'mTvMelnoDexDou'", TextView.class);
    target.mTvGuiZe = Utils.findRequiredViewAsType(source, R.id.tv_guize, "field 'mTvGuiZe'", TextView.class);
    target.mIvHint = Utils.findRequiredViewAsType(source, R.id.iv_hint, "field 'mIvHint'", ImageView.class);
    target.mIvImg = Utils.findRequiredViewAsType(source, R.id.tv_img, "field 'mIvImg'", ImageView.class);
    target.tipBeanTv = Utils.findRequiredViewAsType(source, R.id.tip_bean_tv, "field 'tipBeanTv'", TextView.class);
    target.beanIv = Utils.findRequiredViewAsType(source, R.id.bean_iv, "field 'beanIv'", ImageView.class);
    target.activityQuestion = Utils.findRequiredViewAsType(source, R.id.activity_question, "field 'activityQuestion'", RelativeLayout.class);
    target.butFeixiang = Utils.findRequiredViewAsType(source, R.id.but_feixiang, "field 'butFeixiang'", ImageView.class);
    target.mIvTiao = Utils.findRequiredViewAsType(source, R.id.iv_tiao, "field 'mIvTiao'", ImageView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionActivity target = this.target;
    // A second call throws instead of doing nothing, so callers must pair each binding with
    // exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first marks the binding as used before the view fields on the
    // activity are released.
    this.target = null;

    target.mIvGoBack = null;
    target.mTvRightBtn = null;
    target.mTvTitle = null;
    target.mIvMelnoDexDou = null;
    target.mRvAnswer = null;
    target.mRvOption = null;
    target.mTvQuestion = null;
    target.mTvLookAnswer = null;
    target.mIvMianFei = null;
    target.mTvMelnoDexDou = null;
    target.mTvGuiZe = null;
    target.mIvHint = null;
    target.mIvImg = null;
    target.tipBeanTv = null;
    target.beanIv = null;
    target.activityQuestion = null;
    target.butFeixiang = null;
    target.mIvTiao = null;
    target.image = null;
  }
}
