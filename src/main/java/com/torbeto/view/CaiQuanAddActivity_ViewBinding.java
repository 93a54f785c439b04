/*
 * Binds CaiQuanAddActivity's views for ButterKnife. The constructor finds each required view by id
 * under the root, stores it in the activity's fields, and routes back-button taps through a
 * debouncing listener to onViewClicked. unbind nulls those fields, detaches that listener, and
 * throws if called a second time. The one-argument form takes the window's decor view as its root,
 * so the content view must already be set.
 */
package com.torbeto.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbeto.R;

public class CaiQuanAddActivity_ViewBinding implements Unbinder {
  private CaiQuanAddActivity target;

  /**
   * Held so unbind can detach its click listener.
   */
  private View goBack;

  @UiThread
  public CaiQuanAddActivity_ViewBinding(CaiQuanAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaiQuanAddActivity_ViewBinding(final CaiQuanAddActivity target, View source) {
    this.target = target;

    // Required lookups throw if the id is absent or the view is not of the stated class.
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.add_head, "field 'mIvHead'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.add_name, "field 'mTvName'", TextView.class);
    target.mEtDouNum = Utils.findRequiredViewAsType(source, R.id.add_duo_num, "field 'mEtDouNum'", EditText.class);
    target.mIvImg1 = Utils.findRequiredViewAsType(source, R.id.item_img1, "field 'mIvImg1'", ImageView.class);
    target.mIvImg2 = Utils.findRequiredViewAsType(source, R.id.item_img2, "field 'mIvImg2'", ImageView.class);
    target.mIvImg3 = Utils.findRequiredViewAsType(source, R.id.item_img3, "field 'mIvImg3'", ImageView.class);
    target.mRPSSubmit = Utils.findRequiredViewAsType(source, R.id.rps_submit, "field 'mRPSSubmit'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.go_back, "method 'onViewClicked'");
    goBack = view;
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
    CaiQuanAddActivity target = this.target;
    // target is nulled on the first unbind, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHead = null;
    target.mTvName = null;
    target.mEtDouNum = null;
    target.mIvImg1 = null;
    target.mIvImg2 = null;
    target.mIvImg3 = null;
    target.mRPSSubmit = null;

    goBack.setOnClickListener(null);
    goBack = null;
  }
}
