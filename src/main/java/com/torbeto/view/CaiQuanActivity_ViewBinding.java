/*
 * Binds CaiQuanActivity's views for ButterKnife. The constructor looks each view up by id under a
 * root view, writes it into the activity's package-visible fields, and routes taps on the add
 * button to onViewClicked. unbind reverses this by nulling every field and detaching the listener,
 * and it may run only once. The one-argument constructor uses the window's decor view as the root,
 * so it must run after the activity's content view is set.
 */
package com.torbeto.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.torbeto.R;

public class CaiQuanActivity_ViewBinding implements Unbinder {
  private CaiQuanActivity target;

  /**
   * Kept so unbind can remove the click listener installed below.
   */
  private View addLayoutTv;

  @UiThread
  public CaiQuanActivity_ViewBinding(CaiQuanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaiQuanActivity_ViewBinding(final CaiQuanActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or the wrong view class throws, and the message
    // carries the quoted field name.
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.cai_quan_head, "field 'mIvHead'", ImageView.class);
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.cai_quan_nick_name, "field 'mTvNickName'", TextView.class);
    target.mTvWin = Utils.findRequiredViewAsType(source, R.id.cai_quan_win, "field 'mTvWin'", TextView.class);
    target.mTvJu = Utils.findRequiredViewAsType(source, R.id.cai_quan_ju, "field 'mTvJu'", TextView.class);
    target.mTvZhan = Utils.findRequiredViewAsType(source, R.id.cai_quan_zhan, "field 'mTvZhan'", TextView.class);
    target.mRlGoBack = Utils.findRequiredViewAsType(source, R.id.go_back, "field 'mRlGoBack'", RelativeLayout.class);
    target.mLrvCaiQuan1 = Utils.findRequiredViewAsType(source, R.id.lrv_cai_quan1, "field 'mLrvCaiQuan1'", LRecyclerView.class);
    target.mLrvCaiQuan2 = Utils.findRequiredViewAsType(source, R.id.lrv_cai_quan2, "field 'mLrvCaiQuan2'", LRecyclerView.class);
    target.mLrvCaiQuan3 = Utils.findRequiredViewAsType(source, R.id.lrv_cai_quan3, "field 'mLrvCaiQuan3'", LRecyclerView.class);
    target.mTvTab01 = Utils.findRequiredViewAsType(source, R.id.shangjiali_tab_01, "field 'mTvTab01'", TextView.class);
    target.mTvTab02 = Utils.findRequiredViewAsType(source, R.id.shangjiali_tab_02, "field 'mTvTab02'", TextView.class);
    target.mTvTab03 = Utils.findRequiredViewAsType(source, R.id.shangjiali_tab_03, "field 'mTvTab03'", TextView.class);
    target.melnoDexDou = Utils.findRequiredViewAsType(source, R.id.duo_duo_dou, "field 'melnoDexDou'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.add_layout_tv, "method 'onViewClicked'");
    addLayoutTv = view;
    // The debouncing listener filters rapid repeat taps, so a double tap does not run the handler
    // twice.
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
    CaiQuanActivity target = this.target;
    // A second unbind throws instead of passing silently, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHead = null;
    target.mTvNickName = null;
    target.mTvWin = null;
    target.mTvJu = null;
    target.mTvZhan = null;
    target.mRlGoBack = null;
    target.mLrvCaiQuan1 = null;
    target.mLrvCaiQuan2 = null;
    target.mLrvCaiQuan3 = null;
    target.mTvTab01 = null;
    target.mTvTab02 = null;
    target.mTvTab03 = null;
    target.melnoDexDou = null;

    // Detaching the listener drops the anonymous listener's reference to the activity.
    addLayoutTv.setOnClickListener(null);
    addLayoutTv = null;
  }
}
