/*
 * Binds a BaiduAdDialogFragment's time text view into mTvTime and sends taps on the close icon to
 * onClick(View), searching the root view the caller passes in. Unbind nulls the field, removes the
 * close listener kept in view2131232338 and throws if called a second time.
 */
package com.torbeto.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbeto.R;

public class BaiduAdDialogFragment_ViewBinding implements Unbinder {
  private BaiduAdDialogFragment target;

  private View view2131232338;

  @UiThread
  public BaiduAdDialogFragment_ViewBinding(final BaiduAdDialogFragment target, View source) {
    this.target = target;

    View view;
    // A missing tv_time view, or one that is not a TextView, throws here, before the close
    // listener is set.
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    view2131232338 = view;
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
    BaiduAdDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTime = null;

    view2131232338.setOnClickListener(null);
    view2131232338 = null;
  }
}
