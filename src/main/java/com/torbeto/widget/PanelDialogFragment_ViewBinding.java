/*
 * Fills PanelDialogFragment's title, content and submit TextView fields from the dialog_title,
 * dialog_content and dialog_submit ids of an inflated view, and nulls them on unbind. The ids and
 * field names are the same as in NewDialog_ViewBinding.
 */
package com.torbeto.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torbeto.R;

public class PanelDialogFragment_ViewBinding implements Unbinder {
  private PanelDialogFragment target;

  @UiThread
  public PanelDialogFragment_ViewBinding(PanelDialogFragment target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.dialog_content, "field 'mTvContent'", TextView.class);
    target.mTvSubmit = Utils.findRequiredViewAsType(source, R.id.dialog_submit, "field 'mTvSubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PanelDialogFragment target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of touching
    // released fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvContent = null;
    target.mTvSubmit = null;
  }
}
