/*
 * Binds BuyFlowActivity's layout views to its fields and routes clicks on some of them to the
 * activity's onClick or onViewClicked. The constructors perform the whole binding, and unbind
 * undoes it. A missing required view, or one of the wrong class, makes construction fail, with the
 * quoted field and method description in the error. The View fields keep only the clickable views,
 * so unbind can detach their listeners. Unbinding works once; a second call throws
 * IllegalStateException because target is already null.
 */
package com.torbeto.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbeto.R;

public class BuyFlowActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and used as the marker that bindings were already cleared.
   */
  private BuyFlowActivity target;

  /**
   * Every clickable view, kept so unbind can remove its listener. duihuanFlowView and
   * duihuanFareView are stored only here and are not assigned to any activity field.
   */
  private View goBackView;
  private View rightBtnView;
  private View duihuanContactsView;
  private View radioWeixinpayView;
  private View rlJingxigouWeixinpayView;
  private View radioAlipayView;
  private View rlJingxigouAlipayView;
  private View btnBuyFlowPaySubmitView;
  private View duihuanFlowView;
  private View duihuanFareView;

  @UiThread
  public BuyFlowActivity_ViewBinding(BuyFlowActivity target) {
    // Uses the window's decor view as the lookup root, so the whole window hierarchy is searched
    // for each id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyFlowActivity_ViewBinding(final BuyFlowActivity target, View source) {
    this.target = target;

    View view;
    // The same view becomes both the activity field and the click source; castView checks that it
    // is a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.go_back, "field 'mRlGoBack' and method 'onClick'");
    target.mRlGoBack = Utils.castView(view, R.id.go_back, "field 'mRlGoBack'", RelativeLayout.class);
    goBackView = view;
    // The anonymous listener captures target, so the view keeps the activity reachable until
    // unbind clears the listener. DebouncingOnClickListener filters rapid repeated clicks before
    // calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_btn, "field 'mTvRightBtn' and method 'onClick'");
    target.mTvRightBtn = Utils.castView(view, R.id.right_btn, "field 'mTvRightBtn'", TextView.class);
    rightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType combines the lookup and the type check for views that get no
    // listener.
    target.mDuihuanPhone = Utils.findRequiredViewAsType(source, R.id.duihuan_phone, "field 'mDuihuanPhone'", EditText.class);
    target.mDuihuanYunyingshang = Utils.findRequiredViewAsType(source, R.id.duihuan_yunyingshang, "field 'mDuihuanYunyingshang'", TextView.class);
    view = Utils.findRequiredView(source, R.id.duihuan_contacts, "field 'mIvDuihuanContacts' and method 'onClick'");
    target.mIvDuihuanContacts = Utils.castView(view, R.id.duihuan_contacts, "field 'mIvDuihuanContacts'", ImageView.class);
    duihuanContactsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRvFlow = Utils.findRequiredViewAsType(source, R.id.rv_flow, "field 'mRvFlow'", RecyclerView.class);
    target.mDuihuanHint = Utils.findRequiredViewAsType(source, R.id.duihuan_hint, "field 'mDuihuanHint'", TextView.class);
    // The radio icon and its surrounding row each forward to onClick with their own view, so the
    // activity's onClick must handle both ids for each payment option.
    view = Utils.findRequiredView(source, R.id.iv_jingxigou_radio_weixinpay, "field 'mIvJingxigouRadioWeixinpay' and method 'onClick'");
    target.mIvJingxigouRadioWeixinpay = Utils.castView(view, R.id.iv_jingxigou_radio_weixinpay, "field 'mIvJingxigouRadioWeixinpay'", ImageView.class);
    radioWeixinpayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_jingxigou_weixinpay, "field 'mRlJingxigouWeixinpay' and method 'onClick'");
    target.mRlJingxigouWeixinpay = Utils.castView(view, R.id.rl_jingxigou_weixinpay, "field 'mRlJingxigouWeixinpay'", RelativeLayout.class);
    rlJingxigouWeixinpayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_jingxigou_radio_alipay, "field 'mIvJingxigouRadioAlipay' and method 'onClick'");
    target.mIvJingxigouRadioAlipay = Utils.castView(view, R.id.iv_jingxigou_radio_alipay, "field 'mIvJingxigouRadioAlipay'", ImageView.class);
    radioAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_jingxigou_alipay, "field 'mRlJingxigouAlipay' and method 'onClick'");
    target.mRlJingxigouAlipay = Utils.castView(view, R.id.rl_jingxigou_alipay, "field 'mRlJingxigouAlipay'", RelativeLayout.class);
    rlJingxigouAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_buy_flow_pay_submit, "field 'mBtnBuyFlowPaySubmit' and method 'onClick'");
    target.mBtnBuyFlowPaySubmit = Utils.castView(view, R.id.btn_buy_flow_pay_submit, "field 'mBtnBuyFlowPaySubmit'", Button.class);
    btnBuyFlowPaySubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvFlowProvinceLl = Utils.findRequiredViewAsType(source, R.id.rv_flow_province_ll, "field 'rvFlowProvinceLl'", LinearLayout.class);
    target.rvFlowCountry = Utils.findRequiredViewAsType(source, R.id.rv_flow_country, "field 'rvFlowCountry'", RecyclerView.class);
    target.rvFlowCountryLl = Utils.findRequiredViewAsType(source, R.id.rv_flow_country_ll, "field 'rvFlowCountryLl'", LinearLayout.class);
    target.buyFlowOriginPriceNum = Utils.findRequiredViewAsType(source, R.id.buy_flow_origin_price_num, "field 'buyFlowOriginPriceNum'", TextView.class);
    target.buyFlowOriginPriceLl = Utils.findRequiredViewAsType(source, R.id.buy_flow_origin_price_ll, "field 'buyFlowOriginPriceLl'", LinearLayout.class);
    target.buyFlowPayPrice = Utils.findRequiredViewAsType(source, R.id.buy_flow_pay_price, "field 'buyFlowPayPrice'", TextView.class);
    // Method-only binding: the view gets a listener that calls onViewClicked, but no field is set.
    view = Utils.findRequiredView(source, R.id.duihuan_flow, "method 'onViewClicked'");
    duihuanFlowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.duihuan_fare, "method 'onViewClicked'");
    duihuanFareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied to a local and the field nulled before clearing, so any later unbind call
    // hits the null check and throws.
    BuyFlowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field, so the activity stops referencing its views after unbind.
    target.mRlGoBack = null;
    target.mTvRightBtn = null;
    target.mDuihuanPhone = null;
    target.mDuihuanYunyingshang = null;
    target.mIvDuihuanContacts = null;
    target.mRvFlow = null;
    target.mDuihuanHint = null;
    target.mIvJingxigouRadioWeixinpay = null;
    target.mRlJingxigouWeixinpay = null;
    target.mIvJingxigouRadioAlipay = null;
    target.mRlJingxigouAlipay = null;
    target.mBtnBuyFlowPaySubmit = null;
    target.rvFlowProvinceLl = null;
    target.rvFlowCountry = null;
    target.rvFlowCountryLl = null;
    target.buyFlowOriginPriceNum = null;
    target.buyFlowOriginPriceLl = null;
    target.buyFlowPayPrice = null;

    // Clears each listener, which releases the captured activity reference, then drops the view.
    goBackView.setOnClickListener(null);
    goBackView = null;
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
    duihuanContactsView.setOnClickListener(null);
    duihuanContactsView = null;
    radioWeixinpayView.setOnClickListener(null);
    radioWeixinpayView = null;
    rlJingxigouWeixinpayView.setOnClickListener(null);
    rlJingxigouWeixinpayView = null;
    radioAlipayView.setOnClickListener(null);
    radioAlipayView = null;
    rlJingxigouAlipayView.setOnClickListener(null);
    rlJingxigouAlipayView = null;
    btnBuyFlowPaySubmitView.setOnClickListener(null);
    btnBuyFlowPaySubmitView = null;
    duihuanFlowView.setOnClickListener(null);
    duihuanFlowView = null;
    duihuanFareView.setOnClickListener(null);
    duihuanFareView = null;
  }
}
