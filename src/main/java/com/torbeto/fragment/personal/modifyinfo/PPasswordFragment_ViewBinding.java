/*
 * Binds the password fragment's ten views by id and wires the get-code, commit and change views to
 * target.onClick. Each clickable view is also held in a field of its own so unbind can detach its
 * listener after clearing the target's fields. The constructor throws if any id is missing or has
 * the wrong type. unbind is valid once.
 */
package com.torbeto.fragment.personal.modifyinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbeto.R;

public class PPasswordFragment_ViewBinding implements Unbinder {
  private PPasswordFragment target;

  /**
   * These hold the clickable views apart from the target's fields, so their listeners can still be
   * removed after those fields are nulled.
   */
  private View getCodeView;
  private View commitView;
  private View changeView;

  @UiThread
  public PPasswordFragment_ViewBinding(PPasswordFragment target, View source) {
    this.target = target;

    target.personalModifyPwdPhoneTv = Utils.findRequiredViewAsType(source, R.id.personal_modify_pwd_phone_tv, "field 'personalModifyPwdPhoneTv'", TextView.class);
    target.personalModifyPwdCodeEt = Utils.findRequiredViewAsType(source, R.id.personal_modify_pwd_code_et, "field 'personalModifyPwdCodeEt'", EditText.class);
    // findRequiredView then castView is used because the same view is needed both as a typed field
    // and as a listener host; the description names both for error messages.
    View view = Utils.findRequiredView(source, R.id.personal_modify_pwd_get_code_tv, "field 'personalModifyPwdGetCodeTv' and method 'onClick'");
    target.personalModifyPwdGetCodeTv = Utils.castView(view, R.id.personal_modify_pwd_get_code_tv, "field 'personalModifyPwdGetCodeTv'", TextView.class);
    getCodeView = view;
    // ButterKnife's debouncing listener filters out rapid repeat clicks before forwarding to
    // onClick, so a double tap doesn't send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Forwards the clicked view so onClick can switch on its id.
        target.onClick(p0);
      }
    });
    target.personalModifyPwdOriginPwdEt = Utils.findRequiredViewAsType(source, R.id.personal_modify_pwd_origin_pwd_et, "field 'personalModifyPwdOriginPwdEt'", EditText.class);
    target.personalModifyPwdNewPwdEt = Utils.findRequiredViewAsType(source, R.id.personal_modify_pwd_new_pwd_et, "field 'personalModifyPwdNewPwdEt'", EditText.class);
    target.personalModifyPwdVerifyPwdEt = Utils.findRequiredViewAsType(source, R.id.personal_modify_pwd_verify_pwd_et, "field 'personalModifyPwdVerifyPwdEt'", EditText.class);
    // The local view variable is reused for each clickable view; each one is saved to its own
    // field before being overwritten.
    view = Utils.findRequiredView(source, R.id.personal_modify_pwd_commit_bt, "field 'personalModifyPwdCommitBt' and method 'onClick'");
    target.personalModifyPwdCommitBt = Utils.castView(view, R.id.personal_modify_pwd_commit_bt, "field 'personalModifyPwdCommitBt'", Button.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_modify_pwd_change_tv, "field 'personalModifyPwdChangeTv' and method 'onClick'");
    target.personalModifyPwdChangeTv = Utils.castView(view, R.id.personal_modify_pwd_change_tv, "field 'personalModifyPwdChangeTv'", TextView.class);
    changeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.personalModifyPwdCodVerifyLl = Utils.findRequiredViewAsType(source, R.id.personal_modify_pwd_cod_verify_ll, "field 'personalModifyPwdCodVerifyLl'", LinearLayout.class);
    target.personalModifyPwdOriginVerifyRl = Utils.findRequiredViewAsType(source, R.id.personal_modify_pwd_origin_verify_rl, "field 'personalModifyPwdOriginVerifyRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PPasswordFragment target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.personalModifyPwdPhoneTv = null;
    target.personalModifyPwdCodeEt = null;
    target.personalModifyPwdGetCodeTv = null;
    target.personalModifyPwdOriginPwdEt = null;
    target.personalModifyPwdNewPwdEt = null;
    target.personalModifyPwdVerifyPwdEt = null;
    target.personalModifyPwdCommitBt = null;
    target.personalModifyPwdChangeTv = null;
    target.personalModifyPwdCodVerifyLl = null;
    target.personalModifyPwdOriginVerifyRl = null;

    // The anonymous listeners hold the fragment, so they are removed to drop those references and
    // stop clicks reaching an unbound fragment.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    commitView.setOnClickListener(null);
    commitView = null;
    changeView.setOnClickListener(null);
    changeView = null;
  }
}
