/*
 * Binds the fragment's layout views to its fields. The constructor looks up each id in the given
 * root view and casts it to the field's type, failing if a view is missing or of another type.
 * unbind nulls the same fields so the fragment keeps no views after teardown. unbind may run only
 * once, and a second call throws.
 */
package com.torbeto.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torbeto.R;

public class DuiHuanFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private DuiHuanFragment target;

  @UiThread
  public DuiHuanFragment_ViewBinding(DuiHuanFragment target, View source) {
    this.target = target;

    target.mTvRightBtn = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'mTvRightBtn'", TextView.class);
    target.mTvDuiHuanPhone = Utils.findRequiredViewAsType(source, R.id.duihuan_phone, "field 'mTvDuiHuanPhone'", TextView.class);
    target.mIvDuiHuanContacts = Utils.findRequiredViewAsType(source, R.id.duihuan_contacts, "field 'mIvDuiHuanContacts'", ImageView.class);
    target.mTvDuiHuanYunYingShang = Utils.findRequiredViewAsType(source, R.id.duihuan_yunyingshang, "field 'mTvDuiHuanYunYingShang'", TextView.class);
    target.mTvTabDuiHuanFlow = Utils.findRequiredViewAsType(source, R.id.duihuan_flow, "field 'mTvTabDuiHuanFlow'", TextView.class);
    target.mTvTabDuiHuanFare = Utils.findRequiredViewAsType(source, R.id.duihuan_fare, "field 'mTvTabDuiHuanFare'", TextView.class);
    target.mRvFlow = Utils.findRequiredViewAsType(source, R.id.rv_flow, "field 'mRvFlow'", RecyclerView.class);
    target.mTvDuiHuanDuo = Utils.findRequiredViewAsType(source, R.id.duihuan_dou, "field 'mTvDuiHuanDuo'", TextView.class);
    target.mEtDuiHuanNum = Utils.findRequiredViewAsType(source, R.id.duihuan_num, "field 'mEtDuiHuanNum'", TextView.class);
    target.mBtnDuiHuanSubmit = Utils.findRequiredViewAsType(source, R.id.duihuan_submit, "field 'mBtnDuiHuanSubmit'", Button.class);
    target.goBack = Utils.findRequiredViewAsType(source, R.id.go_back, "field 'goBack'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DuiHuanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind fails at the check above.
    this.target = null;

    target.mTvRightBtn = null;
    target.mTvDuiHuanPhone = null;
    target.mIvDuiHuanContacts = null;
    target.mTvDuiHuanYunYingShang = null;
    target.mTvTabDuiHuanFlow = null;
    target.mTvTabDuiHuanFare = null;
    target.mRvFlow = null;
    target.mTvDuiHuanDuo = null;
    target.mEtDuiHuanNum = null;
    target.mBtnDuiHuanSubmit = null;
    target.goBack = null;
  }
}
