/*
 * Connects a FirstAuthDialog to its views. The constructor looks up the content text view and two
 * clickable views in source, and sends clicks on either one to onViewClicked. unbind undoes all of
 * this, and it can run only once per binding.
 */
package com.torbeto.fragment.authentication;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbeto.R;

public class FirstAuthDialog_ViewBinding implements Unbinder {
  private FirstAuthDialog target;

  /**
   * Both clickable views are kept in fields so that unbind can detach their listeners.
   */
  private View view2131232355;

  private View view2131232356;

  @UiThread
  public FirstAuthDialog_ViewBinding(final FirstAuthDialog target, View source) {
    this.target = target;

    View view;
    target.oauthDialogContentTv = Utils.findRequiredViewAsType(source, R.id.oauth_dialog_content_tv, "field 'oauthDialogContentTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.oauth_dialog_new_tv, "method 'onViewClicked'");
    view2131232355 = view;
    // The debouncing listener keeps a rapid double tap from running onViewClicked twice. The
    // pressed view is passed on, so the dialog tells the two views apart by it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.oauth_dialog_old_tv, "method 'onViewClicked'");
    view2131232356 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstAuthDialog target = this.target;
    // A second unbind throws here, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oauthDialogContentTv = null;

    view2131232355.setOnClickListener(null);
    view2131232355 = null;
    view2131232356.setOnClickListener(null);
    view2131232356 = null;
  }
}
