/*
 * Connects LoginForPasswordFragment's annotated fields and its right_btn click to the views inside
 * a given root view, and detaches them again. The constructor looks up each required view by id
 * and fails if one is missing or has the wrong type. It then attaches a debouncing listener that
 * calls onViewClicked. unbind may run only once: it clears the target's fields and the listener,
 * and a second call throws.
 */
package com.torbeto.fragment.authentication;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbeto.R;

public class LoginForPasswordFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which is how a repeated unbind is detected.
   */
  private LoginForPasswordFragment target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View view2131231647;

  @UiThread
  public LoginForPasswordFragment_ViewBinding(final LoginForPasswordFragment target,
      View source) {
    this.target = target;

    target.wxLogin = Utils.findRequiredViewAsType(source, R.id.wx_login, "field 'wxLogin'", ImageView.class);
    target.weiboLogin = Utils.findRequiredViewAsType(source, R.id.weibo_login, "field 'weiboLogin'", ImageView.class);
    target.qqLogin = Utils.findRequiredViewAsType(source, R.id.qq_login, "field 'qqLogin'", ImageView.class);
    target.mIvGoBack = Utils.findRequiredViewAsType(source, R.id.go_back, "field 'mIvGoBack'", ImageView.class);
    target.mToMessage = Utils.findRequiredViewAsType(source, R.id.login_to_message, "field 'mToMessage'", TextView.class);
    target.mEtLoginPhone = Utils.findRequiredViewAsType(source, R.id.login_phone, "field 'mEtLoginPhone'", EditText.class);
    target.mEtLoginPassword = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'mEtLoginPassword'", EditText.class);
    target.mBtnLoginPasswordSubmit = Utils.findRequiredViewAsType(source, R.id.login_password_submit, "field 'mBtnLoginPasswordSubmit'", Button.class);
    target.mTvLoginForgetPassword = Utils.findRequiredViewAsType(source, R.id.login_forget_password, "field 'mTvLoginForgetPassword'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.right_btn, "method 'onViewClicked'");
    view2131231647 = view;
    // DebouncingOnClickListener ignores rapid repeated clicks, so a quick double tap opens
    // registration only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginForPasswordFragment target = this.target;
    // Guards against double unbind, which would otherwise dereference a cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wxLogin = null;
    target.weiboLogin = null;
    target.qqLogin = null;
    target.mIvGoBack = null;
    target.mToMessage = null;
    target.mEtLoginPhone = null;
    target.mEtLoginPassword = null;
    target.mBtnLoginPasswordSubmit = null;
    target.mTvLoginForgetPassword = null;

    view2131231647.setOnClickListener(null);
    view2131231647 = null;
  }
}
