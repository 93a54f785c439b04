/*
 * Binds the introduction fragment's EditText from the inflated view and clears it again on unbind.
 * The constructor throws if the id is missing or the view is not an EditText.
 */
package com.torbeto.fragment.personal.modifyinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torbeto.R;

public class PIntroduceFragment_ViewBinding implements Unbinder {
  private PIntroduceFragment target;

  @UiThread
  public PIntroduceFragment_ViewBinding(PIntroduceFragment target, View source) {
    this.target = target;

    target.personalModifyIntroduceEt = Utils.findRequiredViewAsType(source, R.id.personal_modify_introduce_et, "field 'personalModifyIntroduceEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PIntroduceFragment target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.personalModifyIntroduceEt = null;
  }
}
