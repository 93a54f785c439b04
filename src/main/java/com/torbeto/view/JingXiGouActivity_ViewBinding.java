/*
 * Binds each annotated view field of JingXiGouActivity to its view found by id, and clears those
 * fields again on unbind. Both must run on the UI thread; unbind may run only once per binding.
 */
package com.torbeto.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torbeto.R;

public class JingXiGouActivity_ViewBinding implements Unbinder {
  private JingXiGouActivity target;

  @UiThread
  public JingXiGouActivity_ViewBinding(JingXiGouActivity target) {
    // Looks views up in the window's decor view, so setContentView must have run before this
    // constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JingXiGouActivity_ViewBinding(JingXiGouActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is of another type; the
    // quoted field name is used in that error message.
    target.mIvGoBack = Utils.findRequiredViewAsType(source, R.id.go_back, "field 'mIvGoBack'", ImageView.class);
    target.mTvGuiZe = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'mTvGuiZe'", TextView.class);
    target.mRlJingXiGouSelectDou = Utils.findRequiredViewAsType(source, R.id.rl_jingxigou_select_dou, "field 'mRlJingXiGouSelectDou'", RelativeLayout.class);
    target.mTvJingXiGouTypeText = Utils.findRequiredViewAsType(source, R.id.tv_jingxigou_type_text, "field 'mTvJingXiGouTypeText'", TextView.class);
    target.mTvJingXiGouNumText = Utils.findRequiredViewAsType(source, R.id.tv_jingxigou_num_text, "field 'mTvJingXiGouNumText'", TextView.class);
    target.mTvJingXiGouNumberText = Utils.findRequiredViewAsType(source, R.id.tv_jingxigou_number_text, "field 'mTvJingXiGouNumberText'", TextView.class);
    target.mTvJingXiGouDouText = Utils.findRequiredViewAsType(source, R.id.tv_jingxigou_dou_text, "field 'mTvJingXiGouDouText'", TextView.class);
    target.mTvJingXiGouDouNum = Utils.findRequiredViewAsType(source, R.id.tv_jingxigou_dou_num, "field 'mTvJingXiGouDouNum'", TextView.class);
    target.mTvJingXiGouPrice = Utils.findRequiredViewAsType(source, R.id.tv_jingxigou_price, "field 'mTvJingXiGouPrice'", TextView.class);
    target.mRlJingXiGouWeiXinPay = Utils.findRequiredViewAsType(source, R.id.rl_jingxigou_weixinpay, "field 'mRlJingXiGouWeiXinPay'", RelativeLayout.class);
    target.mRlJingXiGouALiPay = Utils.findRequiredViewAsType(source, R.id.rl_jingxigou_alipay, "field 'mRlJingXiGouALiPay'", RelativeLayout.class);
    target.mIvJingXiGouRadioWeiXin = Utils.findRequiredViewAsType(source, R.id.iv_jingxigou_radio_weixinpay, "field 'mIvJingXiGouRadioWeiXin'", ImageView.class);
    target.mIvJingXiGouRadioALi = Utils.findRequiredViewAsType(source, R.id.iv_jingxigou_radio_alipay, "field 'mIvJingXiGouRadioALi'", ImageView.class);
    target.mBtnJingXiGouPaySubmit = Utils.findRequiredViewAsType(source, R.id.btn_jingxigou_pay_submit, "field 'mBtnJingXiGouPaySubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JingXiGouActivity target = this.target;
    // A second unbind throws, because target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released while the activity object is still referenced.
    target.mIvGoBack = null;
    target.mTvGuiZe = null;
    target.mRlJingXiGouSelectDou = null;
    target.mTvJingXiGouTypeText = null;
    target.mTvJingXiGouNumText = null;
    target.mTvJingXiGouNumberText = null;
    target.mTvJingXiGouDouText = null;
    target.mTvJingXiGouDouNum = null;
    target.mTvJingXiGouPrice = null;
    target.mRlJingXiGouWeiXinPay = null;
    target.mRlJingXiGouALiPay = null;
    target.mIvJingXiGouRadioWeiXin = null;
    target.mIvJingXiGouRadioALi = null;
    target.mBtnJingXiGouPaySubmit = null;
  }
}
