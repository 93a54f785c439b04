/*
 * Binds the detail activity's annotated fields to views found by ID under a root view and connects
 * the phone row's click to onViewClicked. unbind nulls those fields and removes the click
 * listener, and a second call throws.
 */
package com.torbeto.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.torbeto.R;

public class ShangJiaLiDetailActivity_ViewBinding implements Unbinder {
  private ShangJiaLiDetailActivity target;

  private View telphoneView;

  @UiThread
  public ShangJiaLiDetailActivity_ViewBinding(ShangJiaLiDetailActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShangJiaLiDetailActivity_ViewBinding(final ShangJiaLiDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails when the ID is missing or the view has another type, so the
    // layout must hold all of these IDs.
    target.mRlGoBack = Utils.findRequiredViewAsType(source, R.id.go_back, "field 'mRlGoBack'", RelativeLayout.class);
    target.mIvImg = Utils.findRequiredViewAsType(source, R.id.detail_img, "field 'mIvImg'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.detail_title, "field 'mTvTitle'", TextView.class);
    target.mTvSubTitle = Utils.findRequiredViewAsType(source, R.id.detail_sub_title, "field 'mTvSubTitle'", TextView.class);
    target.mTvComentNum = Utils.findRequiredViewAsType(source, R.id.detail_coment_num, "field 'mTvComentNum'", TextView.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.detail_location, "field 'mTvLocation'", TextView.class);
    target.mMvBaiduView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'mMvBaiduView'", MapView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.id_address, "field 'mTvAddress'", TextView.class);
    target.mTvTel = Utils.findRequiredViewAsType(source, R.id.id_tel, "field 'mTvTel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_telphone, "method 'onViewClicked'");
    telphoneView = view;
    // The debouncing listener drops quick repeat taps, so one tap opens a single dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShangJiaLiDetailActivity target = this.target;
    // target is cleared before the fields, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlGoBack = null;
    target.mIvImg = null;
    target.mTvTitle = null;
    target.mTvSubTitle = null;
    target.mTvComentNum = null;
    target.mTvLocation = null;
    target.mMvBaiduView = null;
    target.mTvAddress = null;
    target.mTvTel = null;

    // The phone view is kept only so its listener can be removed here.
    telphoneView.setOnClickListener(null);
    telphoneView = null;
  }
}
