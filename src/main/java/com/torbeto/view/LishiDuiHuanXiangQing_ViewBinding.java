/*
 * Connects the views of a LishiDuiHuanXiangQing screen to that object's fields and sends clicks on
 * four of them to its onClick method. The constructor looks up each view by resource id inside a
 * source view and assigns it to the matching target field. For go_back, tv_submit, tv_cancel and
 * my_caipiao it also keeps the view in a field of this binding and installs a debouncing click
 * listener. unbind reverses this: it nulls every field it set on the target and removes the four
 * listeners. It may be called only once.
 */
package com.torbeto.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbeto.R;

public class LishiDuiHuanXiangQing_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first thing in unbind. A null value is how unbind detects
   * that it has already run.
   */
  private LishiDuiHuanXiangQing target;

  /**
   * Kept only so unbind can detach the click listener from go_back. The other three View fields
   * below serve the same purpose for their own clickable views.
   */
  private View goBackView;

  private View mTvSubmitView;

  private View mTvCancelView;

  private View myCaipiaoView;

  @UiThread
  public LishiDuiHuanXiangQing_ViewBinding(LishiDuiHuanXiangQing target) {
    // Uses the window's decor view as the lookup root, so every id must already be in the target's
    // window content. If the layout has not been set yet, the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LishiDuiHuanXiangQing_ViewBinding(final LishiDuiHuanXiangQing target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is not found under source or the view is not of the
    // given class. The quoted text names the field and method in that error message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Clickable views use two steps: the untyped view is kept for the listener and the field of
    // this binding, then castView checks its type before assigning the target field.
    view = Utils.findRequiredView(source, R.id.go_back, "field 'goBack' and method 'onClick'");
    target.goBack = Utils.castView(view, R.id.go_back, "field 'goBack'", RelativeLayout.class);
    goBackView = view;
    // DebouncingOnClickListener drops a click that comes right after one it has just handled, so a
    // quick double tap reaches onClick once. All four listeners pass the clicked view, so the
    // target's single onClick must tell them apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rightBtn = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'rightBtn'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", RelativeLayout.class);
    target.duihuanImg = Utils.findRequiredViewAsType(source, R.id.duihuan_img, "field 'duihuanImg'", ImageView.class);
    target.dingdanhao = Utils.findRequiredViewAsType(source, R.id.dingdanhao, "field 'dingdanhao'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.melnodexMoney = Utils.findRequiredViewAsType(source, R.id.melnodex_money, "field 'melnodexMoney'", TextView.class);
    target.melnodexMoney2 = Utils.findRequiredViewAsType(source, R.id.melnodex_money2, "field 'melnodexMoney2'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.activityDuiHuanXiangQing = Utils.findRequiredViewAsType(source, R.id.activity_dui_huan_xiang_qing, "field 'activityDuiHuanXiangQing'", RelativeLayout.class);
    target.web_view = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'web_view'", WebView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onClick'");
    target.mTvSubmit = Utils.castView(view, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
    mTvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onClick'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    mTvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
    target.mRlState = Utils.findRequiredViewAsType(source, R.id.rl_state, "field 'mRlState'", RelativeLayout.class);
    target.mTvCardMoney = Utils.findRequiredViewAsType(source, R.id.tv_card_money, "field 'mTvCardMoney'", TextView.class);
    target.mTvDou = Utils.findRequiredViewAsType(source, R.id.tv_dou, "field 'mTvDou'", TextView.class);
    target.mLlDou = Utils.findRequiredViewAsType(source, R.id.ll_dou, "field 'mLlDou'", LinearLayout.class);
    target.mTvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'mTvAdd'", TextView.class);
    target.mMoneyShifuy = Utils.findRequiredViewAsType(source, R.id.money_shifuy, "field 'mMoneyShifuy'", TextView.class);
    target.mRlBtnBar = Utils.findRequiredViewAsType(source, R.id.rl_btn_bar, "field 'mRlBtnBar'", RelativeLayout.class);
    target.mLlAddr = Utils.findRequiredViewAsType(source, R.id.ll_addr, "field 'mLlAddr'", LinearLayout.class);
    target.mTvAddrName = Utils.findRequiredViewAsType(source, R.id.tv_addr_name, "field 'mTvAddrName'", TextView.class);
    target.mTvAddrPhone = Utils.findRequiredViewAsType(source, R.id.tv_addr_phone, "field 'mTvAddrPhone'", TextView.class);
    target.mTvAddrDetail = Utils.findRequiredViewAsType(source, R.id.tv_addr_detail, "field 'mTvAddrDetail'", TextView.class);
    target.mLlPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'mLlPhone'", LinearLayout.class);
    target.lin_mycaipiao = Utils.findRequiredViewAsType(source, R.id.lin_mycaipiao, "field 'lin_mycaipiao'", LinearLayout.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text_1, "field 'text1'", TextView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text_2, "field 'text2'", TextView.class);
    target.text3 = Utils.findRequiredViewAsType(source, R.id.text_3, "field 'text3'", TextView.class);
    target.text4 = Utils.findRequiredViewAsType(source, R.id.text_4, "field 'text4'", TextView.class);
    target.text5 = Utils.findRequiredViewAsType(source, R.id.text_5, "field 'text5'", TextView.class);
    target.text6 = Utils.findRequiredViewAsType(source, R.id.text_6, "field 'text6'", TextView.class);
    target.text7 = Utils.findRequiredViewAsType(source, R.id.text_7, "field 'text7'", TextView.class);
    target.me1 = Utils.findRequiredViewAsType(source, R.id.me_1, "field 'me1'", TextView.class);
    target.me2 = Utils.findRequiredViewAsType(source, R.id.me_2, "field 'me2'", TextView.class);
    target.me3 = Utils.findRequiredViewAsType(source, R.id.me_3, "field 'me3'", TextView.class);
    target.me4 = Utils.findRequiredViewAsType(source, R.id.me_4, "field 'me4'", TextView.class);
    target.me5 = Utils.findRequiredViewAsType(source, R.id.me_5, "field 'me5'", TextView.class);
    target.me6 = Utils.findRequiredViewAsType(source, R.id.me_6, "field 'me6'", TextView.class);
    target.me7 = Utils.findRequiredViewAsType(source, R.id.me_7, "field 'me7'", TextView.class);
    target.goPiao = Utils.findRequiredViewAsType(source, R.id.go_piao, "field 'goPiao'", TextView.class);
    // Of the two views with "caipiao" ids, only my_caipiao gets a click listener. lin_mycaipiao
    // above is bound as a plain field.
    view = Utils.findRequiredView(source, R.id.my_caipiao, "field 'myCaipiao' and method 'onClick'");
    target.myCaipiao = Utils.castView(view, R.id.my_caipiao, "field 'myCaipiao'", TextView.class);
    myCaipiaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.waitPiao = Utils.findRequiredViewAsType(source, R.id.wait_piao, "field 'waitPiao'", TextView.class);
    target.xaidanshijian = Utils.findRequiredViewAsType(source, R.id.xaidanshijian, "field 'xaidanshijian'", TextView.class);
  }

  /**
   * CallSuper requires any overriding unbind to call this one, or the fields and listeners stay in
   * place.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared before the views are released, leaving this
    // binding marked as unbound even if a later step fails.
    LishiDuiHuanXiangQing target = this.target;
    // A second call finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the target's references to every view assigned in the constructor. This list must stay
    // in step with those assignments, or some views remain reachable through the target.
    target.title = null;
    target.goBack = null;
    target.rightBtn = null;
    target.titleBar = null;
    target.duihuanImg = null;
    target.dingdanhao = null;
    target.name = null;
    target.melnodexMoney = null;
    target.melnodexMoney2 = null;
    target.phone = null;
    target.activityDuiHuanXiangQing = null;
    target.web_view = null;
    target.mTvSubmit = null;
    target.mTvCancel = null;
    target.mTvState = null;
    target.mRlState = null;
    target.mTvCardMoney = null;
    target.mTvDou = null;
    target.mLlDou = null;
    target.mTvAdd = null;
    target.mMoneyShifuy = null;
    target.mRlBtnBar = null;
    target.mLlAddr = null;
    target.mTvAddrName = null;
    target.mTvAddrPhone = null;
    target.mTvAddrDetail = null;
    target.mLlPhone = null;
    target.lin_mycaipiao = null;
    target.text1 = null;
    target.text2 = null;
    target.text3 = null;
    target.text4 = null;
    target.text5 = null;
    target.text6 = null;
    target.text7 = null;
    target.me1 = null;
    target.me2 = null;
    target.me3 = null;
    target.me4 = null;
    target.me5 = null;
    target.me6 = null;
    target.me7 = null;
    target.goPiao = null;
    target.myCaipiao = null;
    target.waitPiao = null;
    target.xaidanshijian = null;

    // The anonymous listeners hold the target, so removing them stops clicks from calling onClick
    // on a target whose view fields are now null.
    goBackView.setOnClickListener(null);
    goBackView = null;
    mTvSubmitView.setOnClickListener(null);
    mTvSubmitView = null;
    mTvCancelView.setOnClickListener(null);
    mTvCancelView = null;
    myCaipiaoView.setOnClickListener(null);
    myCaipiaoView = null;
  }
}
