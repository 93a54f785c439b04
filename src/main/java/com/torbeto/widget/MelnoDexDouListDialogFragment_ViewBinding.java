/*
 * Binds the five view fields of MelnoDexDouListDialogFragment from its inflated layout and nulls
 * them on unbind. ButterKnife.bind in onCreateView creates this binding before initView, initEvent
 * and initData use these fields, so each id must exist in the layout with the stated type.
 */
package com.torbeto.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torbeto.R;

public class MelnoDexDouListDialogFragment_ViewBinding implements Unbinder {
  private MelnoDexDouListDialogFragment target;

  @UiThread
  public MelnoDexDouListDialogFragment_ViewBinding(MelnoDexDouListDialogFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has a different type; the
    // quoted string is only used in that message.
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    target.mRvMelnoDexDou = Utils.findRequiredViewAsType(source, R.id.rv_melnodex_dou, "field 'mRvMelnoDexDou'", RecyclerView.class);
    target.mEtMelnoDexDou = Utils.findRequiredViewAsType(source, R.id.et_melnodex_dou_num, "field 'mEtMelnoDexDou'", EditText.class);
    target.mTvSubmitBtn = Utils.findRequiredViewAsType(source, R.id.tv_submit_btn, "field 'mTvSubmitBtn'", TextView.class);
    // mRvMelnoDexDouSum is bound as a TextView showing the total, not as a RecyclerView.
    target.mRvMelnoDexDouSum = Utils.findRequiredViewAsType(source, R.id.tv_melnodex_dou_sum, "field 'mRvMelnoDexDouSum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MelnoDexDouListDialogFragment target = this.target;
    // A second unbind throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvClose = null;
    target.mRvMelnoDexDou = null;
    target.mEtMelnoDexDou = null;
    target.mTvSubmitBtn = null;
    target.mRvMelnoDexDouSum = null;
  }
}
