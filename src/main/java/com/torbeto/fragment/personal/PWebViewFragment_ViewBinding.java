/*
 * Binds the two view fields of PWebViewFragment from a root view by their ids.
 * findRequiredViewAsType fails when a view is missing or has another type. unbind nulls both
 * fields and the stored target, so calling it a second time throws IllegalStateException.
 */
package com.torbeto.fragment.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torbeto.R;

public class PWebViewFragment_ViewBinding implements Unbinder {
  private PWebViewFragment target;

  @UiThread
  public PWebViewFragment_ViewBinding(PWebViewFragment target, View source) {
    this.target = target;

    target.personalWebViewLl = Utils.findRequiredViewAsType(source, R.id.personal_webView_ll, "field 'personalWebViewLl'", LinearLayout.class);
    target.personalWebViewPb = Utils.findRequiredViewAsType(source, R.id.personal_webView_pb, "field 'personalWebViewPb'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PWebViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.personalWebViewLl = null;
    target.personalWebViewPb = null;
  }
}
