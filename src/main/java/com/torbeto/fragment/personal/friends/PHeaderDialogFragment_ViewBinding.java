/*
 * Connects the header image of the given layout to PHeaderDialogFragment: the constructor fills
 * its field and routes taps to its onClick(), and unbind clears both; unbind may run only once.
 */
package com.torbeto.fragment.personal.friends;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbeto.R;

public class PHeaderDialogFragment_ViewBinding implements Unbinder {
  private PHeaderDialogFragment target;

  private View view2131232473;

  @UiThread
  public PHeaderDialogFragment_ViewBinding(final PHeaderDialogFragment target, View source) {
    this.target = target;

    View view;
    // One view serves both the field and the click; findRequiredView throws IllegalStateException,
    // naming both uses, if the layout lacks it, and castView throws likewise if it is not an
    // ImageView.
    view = Utils.findRequiredView(source, R.id.personal_header_iv, "field 'personalHeaderIv' and method 'onClick'");
    target.personalHeaderIv = Utils.castView(view, R.id.personal_header_iv, "field 'personalHeaderIv'", ImageView.class);
    view2131232473 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PHeaderDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.personalHeaderIv = null;

    view2131232473.setOnClickListener(null);
    view2131232473 = null;
  }
}
