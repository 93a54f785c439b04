/*
 * Finds each view field of CaiQuan2PkActivity by id under a root view and assigns it, and sets
 * them all back to null on unbind. The one-argument constructor uses the activity window's decor
 * view as that root. Each lookup goes through Utils.findRequiredViewAsType with a description of
 * the field, which is used for the error if a view is missing or of the wrong type. After unbind
 * has cleared the target, a second call throws IllegalStateException.
 */
package com.torbeto.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torbeto.R;
import com.torbeto.widget.ScrollTextView;

public class CaiQuan2PkActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null means the bindings have been cleared.
   */
  private CaiQuan2PkActivity target;

  @UiThread
  public CaiQuan2PkActivity_ViewBinding(CaiQuan2PkActivity target) {
    // The decor view is the window's root, so every view in the activity's layout can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaiQuan2PkActivity_ViewBinding(CaiQuan2PkActivity target, View source) {
    this.target = target;

    // The quoted "field '...'" text names the target field in the error raised when the id is
    // missing or the type does not match.
    target.mIvStart = Utils.findRequiredViewAsType(source, R.id.iv_start, "field 'mIvStart'", ImageView.class);
    target.mIvLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'mIvLeft'", ImageView.class);
    target.mTvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'mTvMsg'", TextView.class);
    target.mIvHead01 = Utils.findRequiredViewAsType(source, R.id.iv_head01, "field 'mIvHead01'", ImageView.class);
    target.mIvWin01 = Utils.findRequiredViewAsType(source, R.id.iv_win01, "field 'mIvWin01'", ImageView.class);
    target.mTvName01 = Utils.findRequiredViewAsType(source, R.id.tv_name01, "field 'mTvName01'", TextView.class);
    target.mTvDou01 = Utils.findRequiredViewAsType(source, R.id.tv_dou01, "field 'mTvDou01'", TextView.class);
    target.mIvRole01 = Utils.findRequiredViewAsType(source, R.id.iv_role01, "field 'mIvRole01'", ImageView.class);
    target.mIvRole02 = Utils.findRequiredViewAsType(source, R.id.iv_role02, "field 'mIvRole02'", ImageView.class);
    target.mIvHead02 = Utils.findRequiredViewAsType(source, R.id.iv_head02, "field 'mIvHead02'", ImageView.class);
    target.mIvWin02 = Utils.findRequiredViewAsType(source, R.id.iv_win02, "field 'mIvWin02'", ImageView.class);
    target.mTvName02 = Utils.findRequiredViewAsType(source, R.id.tv_name02, "field 'mTvName02'", TextView.class);
    target.mTvDou02 = Utils.findRequiredViewAsType(source, R.id.tv_dou02, "field 'mTvDou02'", TextView.class);
    target.mTvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'mTvTimer'", TextView.class);
    target.mStNotice = Utils.findRequiredViewAsType(source, R.id.st_notice, "field 'mStNotice'", ScrollTextView.class);
    target.mTvHint01 = Utils.findRequiredViewAsType(source, R.id.tv_hint01, "field 'mTvHint01'", TextView.class);
    target.mTvHint02 = Utils.findRequiredViewAsType(source, R.id.tv_hint02, "field 'mTvHint02'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaiQuan2PkActivity target = this.target;
    // Guards against a second unbind, because the target is nulled on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the check above fails on any repeated call.
    this.target = null;

    // Each bound field is set back to null so the activity no longer references its views after
    // unbind.
    target.mIvStart = null;
    target.mIvLeft = null;
    target.mTvMsg = null;
    target.mIvHead01 = null;
    target.mIvWin01 = null;
    target.mTvName01 = null;
    target.mTvDou01 = null;
    target.mIvRole01 = null;
    target.mIvRole02 = null;
    target.mIvHead02 = null;
    target.mIvWin02 = null;
    target.mTvName02 = null;
    target.mTvDou02 = null;
    target.mTvTimer = null;
    target.mStNotice = null;
    target.mTvHint01 = null;
    target.mTvHint02 = null;
  }
}
