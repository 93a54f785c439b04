/*
 * Binds the nickname fragment's EditText from the inflated view and nulls it on unbind. The
 * constructor throws if the id is missing or the view has the wrong type.
 */
package com.torbeto.fragment.personal.modifyinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torbeto.R;

public class PNameFragment_ViewBinding implements Unbinder {
  private PNameFragment target;

  @UiThread
  public PNameFragment_ViewBinding(PNameFragment target, View source) {
    this.target = target;

    target.personalModifyNicknameEt = Utils.findRequiredViewAsType(source, R.id.personal_modify_nickname_et, "field 'personalModifyNicknameEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PNameFragment target = this.target;
    // Guards against unbinding twice; the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.personalModifyNicknameEt = null;
  }
}
