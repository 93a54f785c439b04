/*
 * Connects LiShiDingdanXiangQing's view fields to the views in its layout and later releases them.
 * A constructor looks up each id under a root view, casts the view to the field's widget type and
 * stores it on the target. unbind drops the stored target and nulls every field the constructor
 * filled. The constructors must run after the layout exists, and unbind may run only once per
 * binding.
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

public class LiShiDingdanXiangQing_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; a null value here is how a repeated unbind is
   * detected.
   */
  private LiShiDingdanXiangQing target;

  @UiThread
  public LiShiDingdanXiangQing_ViewBinding(LiShiDingdanXiangQing target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiShiDingdanXiangQing_ViewBinding(LiShiDingdanXiangQing target, View source) {
    this.target = target;

    // Each lookup is required: if the id is absent under source, or the view is not of the given
    // class, ButterKnife throws an IllegalStateException that names the field from the quoted
    // description. The layout and these types must therefore stay in step.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.goBack = Utils.findRequiredViewAsType(source, R.id.go_back, "field 'goBack'", RelativeLayout.class);
    target.rightBtn = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'rightBtn'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", RelativeLayout.class);
    target.duihuanImg = Utils.findRequiredViewAsType(source, R.id.duihuan_img, "field 'duihuanImg'", ImageView.class);
    target.dingdanhao = Utils.findRequiredViewAsType(source, R.id.dingdanhao, "field 'dingdanhao'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.melnodexMoney = Utils.findRequiredViewAsType(source, R.id.melnodex_money, "field 'melnodexMoney'", TextView.class);
    target.myCaipiao = Utils.findRequiredViewAsType(source, R.id.my_caipiao, "field 'myCaipiao'", TextView.class);
    target.activityDuiHuanXiangQing = Utils.findRequiredViewAsType(source, R.id.activity_dui_huan_xiang_qing, "field 'activityDuiHuanXiangQing'", LinearLayout.class);
    target.goPiao = Utils.findRequiredViewAsType(source, R.id.go_piao, "field 'goPiao'", TextView.class);
    target.waitPiao = Utils.findRequiredViewAsType(source, R.id.wait_piao, "field 'waitPiao'", TextView.class);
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
    target.web_view = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'web_view'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target into a local and clears this.target before nulling the fields, so a second
    // call hits the null check and throws instead of running twice.
    LiShiDingdanXiangQing target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the target's references to the views so they no longer keep the layout reachable
    // through it; code that uses these fields after unbind sees null.
    target.title = null;
    target.goBack = null;
    target.rightBtn = null;
    target.titleBar = null;
    target.duihuanImg = null;
    target.dingdanhao = null;
    target.name = null;
    target.melnodexMoney = null;
    target.myCaipiao = null;
    target.activityDuiHuanXiangQing = null;
    target.goPiao = null;
    target.waitPiao = null;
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
    target.web_view = null;
  }
}
