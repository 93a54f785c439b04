/*
 * Connects PBindFragment's annotated view fields and its onClick handler to views in the inflated
 * layout, and undoes this in unbind. The constructor looks up six label and icon views and three
 * row views, each through a required lookup that throws if the id is missing or the view has the
 * wrong type. Each row gets a debouncing listener that forwards to target.onClick, and the row
 * views are kept so unbind can detach those listeners.
 */
package com.torbeto.fragment.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbeto.R;

public class PBindFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which marks the bindings as cleared.
   */
  private PBindFragment target;

  /**
   * Row views kept only so that unbind can remove their click listeners.
   */
  private View view2131231324;

  private View view2131231314;

  private View view2131231319;

  @UiThread
  public PBindFragment_ViewBinding(final PBindFragment target, View source) {
    this.target = target;

    View view;
    target.personalBindWxTv = Utils.findRequiredViewAsType(source, R.id.personal_bind_wx_tv, "field 'personalBindWxTv'", TextView.class);
    target.personalBindQqTv = Utils.findRequiredViewAsType(source, R.id.personal_bind_qq_tv, "field 'personalBindQqTv'", TextView.class);
    target.personalBindWbTv = Utils.findRequiredViewAsType(source, R.id.personal_bind_wb_tv, "field 'personalBindWbTv'", TextView.class);
    target.personalBindWxIv = Utils.findRequiredViewAsType(source, R.id.personal_bind_wx_iv, "field 'personalBindWxIv'", ImageView.class);
    target.personalBindQqIv = Utils.findRequiredViewAsType(source, R.id.personal_bind_qq_iv, "field 'personalBindQqIv'", ImageView.class);
    target.personalBindWbIv = Utils.findRequiredViewAsType(source, R.id.personal_bind_wb_iv, "field 'personalBindWbIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.personal_bind_wx_rl, "method 'onClick'");
    view2131231324 = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_bind_qq_rl, "method 'onClick'");
    view2131231314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_bind_wb_rl, "method 'onClick'");
    view2131231319 = view;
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
    PBindFragment target = this.target;
    // A second unbind call fails here rather than touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding on to views of a destroyed layout.
    target.personalBindWxTv = null;
    target.personalBindQqTv = null;
    target.personalBindWbTv = null;
    target.personalBindWxIv = null;
    target.personalBindQqIv = null;
    target.personalBindWbIv = null;

    // Removing the listeners drops the anonymous instances that reference the fragment, and then
    // the row views are released.
    view2131231324.setOnClickListener(null);
    view2131231324 = null;
    view2131231314.setOnClickListener(null);
    view2131231314 = null;
    view2131231319.setOnClickListener(null);
    view2131231319 = null;
  }
}
