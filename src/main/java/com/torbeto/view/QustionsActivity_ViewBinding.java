package com.torbeto.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbeto.R;

public class QustionsActivity_ViewBinding implements Unbinder {
  private QustionsActivity target;

  private View view2131231906;

  @UiThread
  public QustionsActivity_ViewBinding(QustionsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QustionsActivity_ViewBinding(final QustionsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.go_back, "field 'mGoBack' and method 'onClick'");
    target.mGoBack = Utils.castView(view, R.id.go_back, "field 'mGoBack'", RelativeLayout.class);
    view2131231906 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QustionsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGoBack = null;
    target.mTitle = null;
    target.mWebView = null;

    view2131231906.setOnClickListener(null);
    view2131231906 = null;
  }
}
