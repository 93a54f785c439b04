/*
 * Binds PDailyTaskActivity's annotated view fields to views looked up by id under a source view,
 * and clears them again in unbind. Each lookup passes a field description for the error that
 * ButterKnife raises when a view is missing or has the wrong type.
 */
package com.torbeto.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.torbeto.R;
import com.torbeto.widget.personal.RiseNumberTextView;

public class PDailyTaskActivity_ViewBinding implements Unbinder {
  private PDailyTaskActivity target;

  @UiThread
  public PDailyTaskActivity_ViewBinding(PDailyTaskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PDailyTaskActivity_ViewBinding(PDailyTaskActivity target, View source) {
    this.target = target;

    target.personalLRecyclerView = Utils.findRequiredViewAsType(source, R.id.personal_l_recycler_view, "field 'personalLRecyclerView'", LRecyclerView.class);
    target.personalSubPageTitleBt = Utils.findRequiredViewAsType(source, R.id.personal_sub_page_title_bt, "field 'personalSubPageTitleBt'", ImageButton.class);
    target.personalSubPageTitleTv = Utils.findRequiredViewAsType(source, R.id.personal_sub_page_title_tv, "field 'personalSubPageTitleTv'", TextView.class);
    target.personalSubPageRightTv = Utils.findRequiredViewAsType(source, R.id.personal_sub_page_right_tv, "field 'personalSubPageRightTv'", TextView.class);
    target.personalArrowHomeIv = Utils.findRequiredViewAsType(source, R.id.personal_arrow_home_iv, "field 'personalArrowHomeIv'", ImageView.class);
    target.rightBtn = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'rightBtn'", RiseNumberTextView.class);
    target.melnoDexDou = Utils.findRequiredViewAsType(source, R.id.duo_duo_dou, "field 'melnoDexDou'", ImageView.class);
    target.rong = Utils.findRequiredViewAsType(source, R.id.rong, "field 'rong'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PDailyTaskActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.personalLRecyclerView = null;
    target.personalSubPageTitleBt = null;
    target.personalSubPageTitleTv = null;
    target.personalSubPageRightTv = null;
    target.personalArrowHomeIv = null;
    target.rightBtn = null;
    target.melnoDexDou = null;
    target.rong = null;
  }
}
