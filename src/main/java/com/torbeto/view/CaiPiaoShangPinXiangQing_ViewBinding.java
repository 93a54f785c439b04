/*
 * Connects each @BindView field of CaiPiaoShangPinXiangQing to its view and clears those fields
 * again. The one-argument constructor searches the activity's decor view, and the two-argument one
 * looks up every id under source with Utils.findRequiredViewAsType, which throws if a view is
 * missing or has another type. unbind nulls every field and the stored target, so a second unbind
 * throws IllegalStateException.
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
import butterknife.internal.Utils;

import com.torbeto.R;

public class CaiPiaoShangPinXiangQing_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null marks bindings that are already cleared.
   */
  private CaiPiaoShangPinXiangQing target;

  @UiThread
  public CaiPiaoShangPinXiangQing_ViewBinding(CaiPiaoShangPinXiangQing target) {
    // The decor view covers the whole window, so this form works only after the activity has
    // called setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaiPiaoShangPinXiangQing_ViewBinding(CaiPiaoShangPinXiangQing target, View source) {
    this.target = target;

    // The quoted field text is used only in the exception message when a lookup fails, so the
    // missing or mistyped view can be told apart.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.goBack = Utils.findRequiredViewAsType(source, R.id.go_back, "field 'goBack'", RelativeLayout.class);
    target.rightBtn = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'rightBtn'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", RelativeLayout.class);
    target.duihuanImg = Utils.findRequiredViewAsType(source, R.id.duihuan_img, "field 'duihuanImg'", ImageView.class);
    target.duihuanName = Utils.findRequiredViewAsType(source, R.id.duihuan_name, "field 'duihuanName'", TextView.class);
    target.duihuanText = Utils.findRequiredViewAsType(source, R.id.duihuan_text, "field 'duihuanText'", TextView.class);
    target.activityDuiHuanXiangQing = Utils.findRequiredViewAsType(source, R.id.activity_dui_huan_xiang_qing, "field 'activityDuiHuanXiangQing'", LinearLayout.class);
    target.text_money = Utils.findRequiredViewAsType(source, R.id.text_money, "field 'text_money'", TextView.class);
    target.text_kucun = Utils.findRequiredViewAsType(source, R.id.text_kucun, "field 'text_kucun'", TextView.class);
    target.me1 = Utils.findRequiredViewAsType(source, R.id.me_1, "field 'me1'", TextView.class);
    target.me2 = Utils.findRequiredViewAsType(source, R.id.me_2, "field 'me2'", TextView.class);
    target.me3 = Utils.findRequiredViewAsType(source, R.id.me_3, "field 'me3'", TextView.class);
    target.me4 = Utils.findRequiredViewAsType(source, R.id.me_4, "field 'me4'", TextView.class);
    target.me5 = Utils.findRequiredViewAsType(source, R.id.me_5, "field 'me5'", TextView.class);
    target.me6 = Utils.findRequiredViewAsType(source, R.id.me_6, "field 'me6'", TextView.class);
    target.me7 = Utils.findRequiredViewAsType(source, R.id.me_7, "field 'me7'", TextView.class);
    target.web_view = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'web_view'", WebView.class);
    target.seathText = Utils.findRequiredViewAsType(source, R.id.seath_text, "field 'seathText'", TextView.class);
    target.youhuiuan_lin = Utils.findRequiredViewAsType(source, R.id.youhuiuan_lin, "field 'youhuiuan_lin'", LinearLayout.class);
    target.text_juan = Utils.findRequiredViewAsType(source, R.id.text_juan, "field 'text_juan'", TextView.class);
    target.xaunze_text = Utils.findRequiredViewAsType(source, R.id.xaunze_text, "field 'xaunze_text'", TextView.class);
    target.tv_youxiaoqi = Utils.findRequiredViewAsType(source, R.id.tv_youxiaoqi, "field 'tv_youxiaoqi'", TextView.class);
    target.duihuanquandou = Utils.findRequiredViewAsType(source, R.id.duihuanquandou, "field 'duihuanquandou'", TextView.class);
    target.tv_yuanjiamoney = Utils.findRequiredViewAsType(source, R.id.tv_yuanjiamoney, "field 'tv_yuanjiamoney'", TextView.class);
    target.jiahao = Utils.findRequiredViewAsType(source, R.id.jiahao, "field 'jiahao'", TextView.class);
    target.baisohi = Utils.findRequiredViewAsType(source, R.id.baisohi, "field 'baisohi'", TextView.class);
    // Each lookup is independent, so the order of these assignments does not matter; yuan_money is
    // simply placed last.
    target.yuan_money = Utils.findRequiredViewAsType(source, R.id.yuan_money, "field 'yuan_money'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaiPiaoShangPinXiangQing target = this.target;
    // Guards against a second unbind, which would otherwise clear an activity that is no longer
    // tracked.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so the binding no longer refers to the
    // activity even if a later line throws.
    this.target = null;

    // Clearing every field drops the activity's references to its views once unbinding happens.
    target.title = null;
    target.goBack = null;
    target.rightBtn = null;
    target.titleBar = null;
    target.duihuanImg = null;
    target.duihuanName = null;
    target.duihuanText = null;
    target.activityDuiHuanXiangQing = null;
    target.text_money = null;
    target.text_kucun = null;
    target.me1 = null;
    target.me2 = null;
    target.me3 = null;
    target.me4 = null;
    target.me5 = null;
    target.me6 = null;
    target.me7 = null;
    target.web_view = null;
    target.seathText = null;
    target.youhuiuan_lin = null;
    target.text_juan = null;
    target.xaunze_text = null;
    target.tv_youxiaoqi = null;
    target.duihuanquandou = null;
    target.tv_yuanjiamoney = null;
    target.jiahao = null;
    target.baisohi = null;
    target.yuan_money = null;
  }
}
