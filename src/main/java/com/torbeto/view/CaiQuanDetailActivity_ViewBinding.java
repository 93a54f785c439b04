/*
 * Wires CaiQuanDetailActivity's @BindView fields to their views. The constructor looks up each id
 * under a root view, casts the view to the field's type and assigns it, and unbind clears the same
 * fields. ButterKnife.bind in onCreate creates it, so setContentView must already have run.
 */
package com.torbeto.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torbeto.R;

public class CaiQuanDetailActivity_ViewBinding implements Unbinder {
  private CaiQuanDetailActivity target;

  @UiThread
  public CaiQuanDetailActivity_ViewBinding(CaiQuanDetailActivity target) {
    // With no root given, the window's decor view is used; it holds the layout set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaiQuanDetailActivity_ViewBinding(CaiQuanDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing or the view has
    // another type, so every id here must exist in the bound layout.
    target.mRlGoBack = Utils.findRequiredViewAsType(source, R.id.go_back, "field 'mRlGoBack'", RelativeLayout.class);
    target.mIvHead1 = Utils.findRequiredViewAsType(source, R.id.head1, "field 'mIvHead1'", ImageView.class);
    target.mIvHead2 = Utils.findRequiredViewAsType(source, R.id.head2, "field 'mIvHead2'", ImageView.class);
    target.mTvNick1 = Utils.findRequiredViewAsType(source, R.id.nick1, "field 'mTvNick1'", TextView.class);
    target.mTvNick2 = Utils.findRequiredViewAsType(source, R.id.nick2, "field 'mTvNick2'", TextView.class);
    target.mIvV1 = Utils.findRequiredViewAsType(source, R.id.item_v1, "field 'mIvV1'", ImageView.class);
    target.mIvV2 = Utils.findRequiredViewAsType(source, R.id.item_v2, "field 'mIvV2'", ImageView.class);
    target.mIvV3 = Utils.findRequiredViewAsType(source, R.id.item_v3, "field 'mIvV3'", ImageView.class);
    target.mIvS1 = Utils.findRequiredViewAsType(source, R.id.item_s1, "field 'mIvS1'", ImageView.class);
    target.mIvS2 = Utils.findRequiredViewAsType(source, R.id.item_s2, "field 'mIvS2'", ImageView.class);
    target.mIvS3 = Utils.findRequiredViewAsType(source, R.id.item_s3, "field 'mIvS3'", ImageView.class);
    target.mTvSubmit = Utils.findRequiredViewAsType(source, R.id.rps_submit, "field 'mTvSubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaiQuanDetailActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlGoBack = null;
    target.mIvHead1 = null;
    target.mIvHead2 = null;
    target.mTvNick1 = null;
    target.mTvNick2 = null;
    target.mIvV1 = null;
    target.mIvV2 = null;
    target.mIvV3 = null;
    target.mIvS1 = null;
    target.mIvS2 = null;
    target.mIvS3 = null;
    target.mTvSubmit = null;
  }
}
