/*
 * Connects a CaiQuan2TopActivity's ranking list, four text fields and two title tabs to the
 * target, and sends clicks on the tabs and on iv_left to onClick(View). Each tab is bound twice,
 * as a TextView and as a RelativeLayout, each with its own listener, so a tap on either reaches
 * the handler. Click sources are kept in view… fields for unbind, which must run once.
 */
package com.torbeto.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbeto.R;

public class CaiQuan2TopActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only while bound; unbind clears it.
   */
  private CaiQuan2TopActivity target;

  private View view2131232281;

  private View view2131232282;

  private View view2131232283;

  private View view2131232284;

  private View view2131231969;

  @UiThread
  public CaiQuan2TopActivity_ViewBinding(CaiQuan2TopActivity target) {
    // Decor view root: the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaiQuan2TopActivity_ViewBinding(final CaiQuan2TopActivity target, View source) {
    this.target = target;

    View view;
    // lrv_top is typed as a plain RecyclerView here, so the view in the layout only needs to be a
    // RecyclerView or a subclass of it.
    target.mLrvTop = Utils.findRequiredViewAsType(source, R.id.lrv_top, "field 'mLrvTop'", RecyclerView.class);
    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvDou = Utils.findRequiredViewAsType(source, R.id.tv_dou, "field 'mTvDou'", TextView.class);
    target.mTvWin = Utils.findRequiredViewAsType(source, R.id.tv_win, "field 'mTvWin'", TextView.class);
    // For the left tab the handler gets either tv_left_title or rl_left_title as the clicked view
    // and must accept both; the right tab below works the same way.
    view = Utils.findRequiredView(source, R.id.tv_left_title, "field 'mTvLeftTitle' and method 'onClick'");
    target.mTvLeftTitle = Utils.castView(view, R.id.tv_left_title, "field 'mTvLeftTitle'", TextView.class);
    view2131232281 = view;
    // A second click arriving before the debouncing listener re-enables itself is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_left_title, "field 'mRlLeftTitle' and method 'onClick'");
    target.mRlLeftTitle = Utils.castView(view, R.id.rl_left_title, "field 'mRlLeftTitle'", RelativeLayout.class);
    view2131232282 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right_title, "field 'mTvRightTitle' and method 'onClick'");
    target.mTvRightTitle = Utils.castView(view, R.id.tv_right_title, "field 'mTvRightTitle'", TextView.class);
    view2131232283 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_right_title, "field 'mRlRightTitle' and method 'onClick'");
    target.mRlRightTitle = Utils.castView(view, R.id.rl_right_title, "field 'mRlRightTitle'", RelativeLayout.class);
    view2131232284 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_left has no field on the target; it is only a click source.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    view2131231969 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the field be cleared first, and the null check blocks a second call.
    CaiQuan2TopActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLrvTop = null;
    target.mTvNumber = null;
    target.mTvName = null;
    target.mTvDou = null;
    target.mTvWin = null;
    target.mTvLeftTitle = null;
    target.mRlLeftTitle = null;
    target.mTvRightTitle = null;
    target.mRlRightTitle = null;

    // Five listeners are removed, one per click source bound in the constructor.
    view2131232281.setOnClickListener(null);
    view2131232281 = null;
    view2131232282.setOnClickListener(null);
    view2131232282 = null;
    view2131232283.setOnClickListener(null);
    view2131232283 = null;
    view2131232284.setOnClickListener(null);
    view2131232284 = null;
    view2131231969.setOnClickListener(null);
    view2131231969 = null;
  }
}
