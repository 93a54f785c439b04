/*
 * Fills MelnoDexTopLineDetailActivity's view fields from a source view, by default the activity's
 * window decor view. Each view is looked up by id and checked against its field's type, and unbind
 * sets every field back to null. The WebView is not among these fields, because the activity
 * creates it in code and adds it to idContent.
 */
package com.torbeto.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torbeto.R;

/**
 * Binds the five views of MelnoDexTopLineDetailActivity. Each is required, so a missing id or wrong
 * view type in the bound layout throws when binding.
 */
public class MelnoDexTopLineDetailActivity_ViewBinding implements Unbinder {
  private MelnoDexTopLineDetailActivity target;

  /**
   * The decor view is the root of the whole window, so all content views are searched.
   */
  @UiThread
  public MelnoDexTopLineDetailActivity_ViewBinding(MelnoDexTopLineDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MelnoDexTopLineDetailActivity_ViewBinding(MelnoDexTopLineDetailActivity target,
      View source) {
    this.target = target;

    // The string names the field in the error thrown if that id is missing or the view has the
    // wrong type.
    target.mGoBack = Utils.findRequiredViewAsType(source, R.id.go_back, "field 'mGoBack'", RelativeLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'mTitle'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.id_time, "field 'mTime'", TextView.class);
    target.idContent = Utils.findRequiredViewAsType(source, R.id.id_content, "field 'idContent'", LinearLayout.class);
    target.personalWebViewPb = Utils.findRequiredViewAsType(source, R.id.personal_webView_pb, "field 'personalWebViewPb'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MelnoDexTopLineDetailActivity target = this.target;
    // A second unbind throws because the first one has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGoBack = null;
    target.mTitle = null;
    target.mTime = null;
    target.idContent = null;
    target.personalWebViewPb = null;
  }
}
