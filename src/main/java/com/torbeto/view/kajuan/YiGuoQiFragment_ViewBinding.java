/*
 * Binds the two views of YiGuoQiFragment. The constructor looks up the LRecyclerView and the
 * empty-state image in the given root view and stores them on the fragment, and unbind sets both
 * back to null.
 */
package com.torbeto.view.kajuan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.torbeto.R;

public class YiGuoQiFragment_ViewBinding implements Unbinder {
  private YiGuoQiFragment target;

  @UiThread
  public YiGuoQiFragment_ViewBinding(YiGuoQiFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is absent or the view has another
    // type.
    target.ptr_rv_guoqi = Utils.findRequiredViewAsType(source, R.id.ptr_rv_guoqi, "field 'ptr_rv_guoqi'", LRecyclerView.class);
    target.wushuju = Utils.findRequiredViewAsType(source, R.id.wushuju, "field 'wushuju'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YiGuoQiFragment target = this.target;
    // Unbinding works only once: target is cleared on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptr_rv_guoqi = null;
    target.wushuju = null;
  }
}
