/*
 * Binds the title TextView, the WebView and the submit TextView of a WebViewDialogFragment to its
 * fields by view id, and clears them again on unbind. Binding fails if a required view is missing
 * or has the wrong type. After unbind the target is dropped, so a second unbind throws
 * IllegalStateException.
 */
package com.torbeto.view.kajuan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torbeto.R;

public class WebViewDialogFragment_ViewBinding implements Unbinder {
  private WebViewDialogFragment target;

  @UiThread
  public WebViewDialogFragment_ViewBinding(WebViewDialogFragment target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mTvContent'", WebView.class);
    target.mTvSubmit = Utils.findRequiredViewAsType(source, R.id.dialog_submit, "field 'mTvSubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewDialogFragment target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvContent = null;
    target.mTvSubmit = null;
  }
}
