/*
 * Binds a RoundDialogFragment's image view into mItemImg and passes taps on the close icon, with
 * the tapped view, to the fragment's onClick. The caller supplies the root to search; unbind
 * clears the image field, detaches the close listener and rejects a repeated call.
 */
package com.torbeto.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbeto.R;

public class RoundDialogFragment_ViewBinding implements Unbinder {
  private RoundDialogFragment target;

  private View view2131232338;

  @UiThread
  public RoundDialogFragment_ViewBinding(final RoundDialogFragment target, View source) {
    this.target = target;

    View view;
    // Both lookups are required: a layout without either view, or an item_img that is not an
    // ImageView, fails here.
    target.mItemImg = Utils.findRequiredViewAsType(source, R.id.item_img, "field 'mItemImg'", ImageView.class);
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
    RoundDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemImg = null;

    view2131232338.setOnClickListener(null);
    view2131232338 = null;
  }
}
