/*
 * Connects the views of the DuiHuanXiangQingActivity screen to that activity's fields, and later
 * clears them, following ButterKnife's Unbinder contract. The constructor looks up each view under
 * a root view with Utils.findRequiredViewAsType and assigns it to the matching field. unbind then
 * sets those same fields to null. The binder keeps the activity as its target so that unbind knows
 * what to clear, and a second unbind call is rejected. Construct it on the UI thread after the
 * content view is set, and call unbind once when the views are no longer needed.
 */
package com.torbeto.ceshi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torbeto.R;

public class DuiHuanXiangQingActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binder fills; unbind sets it back to null, which is how a repeated
   * unbind is detected.
   */
  private DuiHuanXiangQingActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set
   * or the required lookups throw.
   */
  @UiThread
  public DuiHuanXiangQingActivity_ViewBinding(DuiHuanXiangQingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source may be any view that contains every listed id, so binding can run against a root
   * other than the decor view.
   */
  @UiThread
  public DuiHuanXiangQingActivity_ViewBinding(DuiHuanXiangQingActivity target, View source) {
    this.target = target;

    // Each lookup takes the id, a description used in the error message if the view is absent, and
    // the expected class. A layout view whose type does not match that class fails here at bind
    // time rather than at first use.
    target.duihuanText = Utils.findRequiredViewAsType(source, R.id.duihuan_text, "field 'duihuanText'", TextView.class);
    target.duihuanName = Utils.findRequiredViewAsType(source, R.id.duihuan_name, "field 'duihuanName'", TextView.class);
    target.duihuanImg = Utils.findRequiredViewAsType(source, R.id.duihuan_img, "field 'duihuanImg'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.goBack = Utils.findRequiredViewAsType(source, R.id.go_back, "field 'goBack'", RelativeLayout.class);
    target.rightBtn = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'rightBtn'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", RelativeLayout.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.activityDuiHuanXiangQing = Utils.findRequiredViewAsType(source, R.id.activity_dui_huan_xiang_qing, "field 'activityDuiHuanXiangQing'", LinearLayout.class);
    target.text_money = Utils.findRequiredViewAsType(source, R.id.text_money, "field 'text_money'", TextView.class);
    target.text_kucun = Utils.findRequiredViewAsType(source, R.id.text_kucun, "field 'text_kucun'", TextView.class);
    target.youhuiuan_lin = Utils.findRequiredViewAsType(source, R.id.youhuiuan_lin, "field 'youhuiuan_lin'", LinearLayout.class);
    target.text_juan = Utils.findRequiredViewAsType(source, R.id.text_juan, "field 'text_juan'", TextView.class);
    target.xaunze_text = Utils.findRequiredViewAsType(source, R.id.xaunze_text, "field 'xaunze_text'", TextView.class);
    // The WebView is bound like the other views, and unbind only drops this reference without
    // destroying the WebView.
    target.web_view = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'web_view'", WebView.class);
    target.is_check = Utils.findRequiredViewAsType(source, R.id.is_check, "field 'is_check'", ImageView.class);
    target.is_check2 = Utils.findRequiredViewAsType(source, R.id.is_check2, "field 'is_check2'", ImageView.class);
    target.lin_doudou = Utils.findRequiredViewAsType(source, R.id.lin_doudou, "field 'lin_doudou'", LinearLayout.class);
    target.tv_yuanjiamoney = Utils.findRequiredViewAsType(source, R.id.tv_yuanjiamoney, "field 'tv_yuanjiamoney'", TextView.class);
    target.duihuanquandou = Utils.findRequiredViewAsType(source, R.id.duihuanquandou, "field 'duihuanquandou'", TextView.class);
    target.yuan_money = Utils.findRequiredViewAsType(source, R.id.yuan_money, "field 'yuan_money'", TextView.class);
    target.yuan_money2 = Utils.findRequiredViewAsType(source, R.id.yuan_money2, "field 'yuan_money2'", TextView.class);
    target.youhui_money = Utils.findRequiredViewAsType(source, R.id.youhui_money, "field 'youhui_money'", TextView.class);
    target.all_rel = Utils.findRequiredViewAsType(source, R.id.all_rel, "field 'all_rel'", RelativeLayout.class);
    target.tv_youxiaoqi = Utils.findRequiredViewAsType(source, R.id.tv_youxiaoqi, "field 'tv_youxiaoqi'", TextView.class);
    target.lin_dizhiguanli = Utils.findRequiredViewAsType(source, R.id.lin_dizhiguanli, "field 'lin_dizhiguanli'", LinearLayout.class);
    target.shoujihao_lin = Utils.findRequiredViewAsType(source, R.id.shoujihao_lin, "field 'shoujihao_lin'", LinearLayout.class);
    target.tv_shoujihao = Utils.findRequiredViewAsType(source, R.id.tv_shoujihao, "field 'tv_shoujihao'", TextView.class);
    target.tv_xiangqingdizhi = Utils.findRequiredViewAsType(source, R.id.tv_xiangqingdizhi, "field 'tv_xiangqingdizhi'", TextView.class);
    target.iv_jiantou = Utils.findRequiredViewAsType(source, R.id.iv_jiantou, "field 'iv_jiantou'", ImageView.class);
    target.shoujkihaoma = Utils.findRequiredViewAsType(source, R.id.shoujkihaoma, "field 'shoujkihaoma'", LinearLayout.class);
    target.jiahao = Utils.findRequiredViewAsType(source, R.id.jiahao, "field 'jiahao'", TextView.class);
    target.lin_wuqian = Utils.findRequiredViewAsType(source, R.id.lin_wuqian, "field 'lin_wuqian'", LinearLayout.class);
    target.danwei = Utils.findRequiredViewAsType(source, R.id.danwei, "field 'danwei'", TextView.class);
  }

  /**
   * CallSuper means an overriding binder must call this method so that these fields still get
   * cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    DuiHuanXiangQingActivity target = this.target;
    // Reading the field into a local first lets the check and the clearing act on one reference;
    // after the first unbind the target is null, so a repeat call throws instead of silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field assigned in the constructor is nulled here so the activity no longer holds views
    // after unbinding; a field added to the constructor needs a matching line here.
    target.duihuanText = null;
    target.duihuanName = null;
    target.duihuanImg = null;
    target.title = null;
    target.goBack = null;
    target.rightBtn = null;
    target.titleBar = null;
    target.phone = null;
    target.activityDuiHuanXiangQing = null;
    target.text_money = null;
    target.text_kucun = null;
    target.youhuiuan_lin = null;
    target.text_juan = null;
    target.xaunze_text = null;
    target.web_view = null;
    target.is_check = null;
    target.is_check2 = null;
    target.lin_doudou = null;
    target.tv_yuanjiamoney = null;
    target.duihuanquandou = null;
    target.yuan_money = null;
    target.yuan_money2 = null;
    target.youhui_money = null;
    target.all_rel = null;
    target.tv_youxiaoqi = null;
    target.lin_dizhiguanli = null;
    target.shoujihao_lin = null;
    target.tv_shoujihao = null;
    target.tv_xiangqingdizhi = null;
    target.iv_jiantou = null;
    target.shoujkihaoma = null;
    target.jiahao = null;
    target.lin_wuqian = null;
    target.danwei = null;
  }
}
