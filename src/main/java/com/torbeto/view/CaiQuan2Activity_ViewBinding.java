/*
 * Wires the views of a CaiQuan2Activity: eleven go into fields, and seven are click sources whose
 * taps all go to the single onClick(View). Each click source is also kept in its own view… field,
 * because unbind needs it to remove the listener after the target's fields are nulled. The
 * constructor runs on the UI thread after the content view is set, and unbind may run once.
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

import com.torbeto.R;

public class CaiQuan2Activity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the check at the start of unbind relies on this.
   */
  private CaiQuan2Activity target;

  private View view2131231964;

  private View view2131231965;

  private View view2131231966;

  private View view2131231969;

  private View view2131231973;

  private View view2131231974;

  private View view2131231975;

  @UiThread
  public CaiQuan2Activity_ViewBinding(CaiQuan2Activity target) {
    // Delegates with the decor view as root, so lookups cover the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaiQuan2Activity_ViewBinding(final CaiQuan2Activity target, View source) {
    this.target = target;

    View view;
    // A missing or mistyped view makes the lookup throw IllegalStateException here, naming the
    // field from the quoted text.
    target.mTvWinning = Utils.findRequiredViewAsType(source, R.id.tv_winning, "field 'mTvWinning'", TextView.class);
    target.mTvDou = Utils.findRequiredViewAsType(source, R.id.tv_dou, "field 'mTvDou'", TextView.class);
    // Each of the three level views is a field and a click source; findRequiredView followed by
    // castView lets one lookup serve both uses.
    view = Utils.findRequiredView(source, R.id.tv_level01, "field 'mTvLevel01' and method 'onClick'");
    target.mTvLevel01 = Utils.castView(view, R.id.tv_level01, "field 'mTvLevel01'", TextView.class);
    view2131231964 = view;
    // A second click that comes before this listener re-enables itself on the next main-thread
    // pass is dropped, so one tap starts one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_level02, "field 'mTvLevel02' and method 'onClick'");
    target.mTvLevel02 = Utils.castView(view, R.id.tv_level02, "field 'mTvLevel02'", TextView.class);
    view2131231965 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_level03, "field 'mTvLevel03' and method 'onClick'");
    target.mTvLevel03 = Utils.castView(view, R.id.tv_level03, "field 'mTvLevel03'", TextView.class);
    view2131231966 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRlLeft = Utils.findRequiredViewAsType(source, R.id.rl_left, "field 'mRlLeft'", RelativeLayout.class);
    target.mRlRight = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'mRlRight'", RelativeLayout.class);
    // mIvLeft is the only image view that is also clickable; mIvRole and mIvHead below are display
    // only.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'mIvLeft' and method 'onClick'");
    target.mIvLeft = Utils.castView(view, R.id.iv_left, "field 'mIvLeft'", ImageView.class);
    view2131231969 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvRole = Utils.findRequiredViewAsType(source, R.id.iv_role, "field 'mIvRole'", ImageView.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    // iv_guize, iv_top and iv_jilu have no field on the target and appear here only as click
    // sources.
    view = Utils.findRequiredView(source, R.id.iv_guize, "method 'onClick'");
    view2131231973 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_top, "method 'onClick'");
    view2131231974 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_jilu, "method 'onClick'");
    view2131231975 = view;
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
    // Reading the field into a local before clearing it lets the null check reject a second
    // unbind.
    CaiQuan2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvWinning = null;
    target.mTvDou = null;
    target.mTvLevel01 = null;
    target.mTvLevel02 = null;
    target.mTvLevel03 = null;
    target.mRlLeft = null;
    target.mRlRight = null;
    target.mIvLeft = null;
    target.mIvRole = null;
    target.mIvHead = null;
    target.mTvName = null;

    // Each anonymous listener holds the target, so a listener left set would keep the activity
    // reachable from its view.
    view2131231964.setOnClickListener(null);
    view2131231964 = null;
    view2131231965.setOnClickListener(null);
    view2131231965 = null;
    view2131231966.setOnClickListener(null);
    view2131231966 = null;
    view2131231969.setOnClickListener(null);
    view2131231969 = null;
    view2131231973.setOnClickListener(null);
    view2131231973 = null;
    view2131231974.setOnClickListener(null);
    view2131231974 = null;
    view2131231975.setOnClickListener(null);
    view2131231975 = null;
  }
}
