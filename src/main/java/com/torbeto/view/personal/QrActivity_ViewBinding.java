/*
 * Binds a QrActivity's title bar, scanner view and flash icon into its fields, and sends taps on
 * the flash icon, the title button and the right-hand title text to a single onViewClicked(View).
 * Each tap passes the tapped view, so the activity tells the three apart by the view's id. The
 * three tapped views are kept in fields so unbind can detach their listeners after nulling the
 * activity's fields.
 */
package com.torbeto.view.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;
import com.torbeto.R;

public class QrActivity_ViewBinding implements Unbinder {
  private QrActivity target;

  private View view2131232236;

  private View view2131232210;

  private View view2131232228;

  @UiThread
  public QrActivity_ViewBinding(QrActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QrActivity_ViewBinding(final QrActivity target, View source) {
    this.target = target;

    View view;
    target.qrTitleBar = Utils.findRequiredViewAsType(source, R.id.qr_title_bar, "field 'qrTitleBar'", RelativeLayout.class);
    target.qrZxv = Utils.findRequiredViewAsType(source, R.id.qr_zxv, "field 'qrZxv'", ZXingView.class);
    // The flash icon is both a field and a tap target, so it is looked up once as a View, cast for
    // the field, and that same view gets the listener.
    view = Utils.findRequiredView(source, R.id.qr_flash_tv, "field 'qrFlashTv' and method 'onViewClicked'");
    target.qrFlashTv = Utils.castView(view, R.id.qr_flash_tv, "field 'qrFlashTv'", ImageView.class);
    view2131232236 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_sss_page_title_bt, "method 'onViewClicked'");
    view2131232210 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_sss_page_right_tv, "method 'onViewClicked'");
    view2131232228 = view;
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
    QrActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qrTitleBar = null;
    target.qrZxv = null;
    target.qrFlashTv = null;

    // Each kept view is used without a null check, so unbind relies on the constructor having run
    // to the end.
    view2131232236.setOnClickListener(null);
    view2131232236 = null;
    view2131232210.setOnClickListener(null);
    view2131232210 = null;
    view2131232228.setOnClickListener(null);
    view2131232228 = null;
  }
}
