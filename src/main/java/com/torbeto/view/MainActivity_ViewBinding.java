/*
 * Looks up four views of a MainActivity, the bottom navigation bar, the main pager, the root
 * layout and xiaohudian, and stores them in its fields; unbind sets them back to null.
 */
package com.torbeto.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.torbeto.R;
import com.torbeto.widget.CommonViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * No click listeners are set here, so target need not be final and unbind has no listeners to
   * remove.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mBottomNavigationViewEx = Utils.findRequiredViewAsType(source, R.id.bottom_navigation_view_ex, "field 'mBottomNavigationViewEx'", BottomNavigationViewEx.class);
    target.mMainViewPager = Utils.findRequiredViewAsType(source, R.id.main_view_pager, "field 'mMainViewPager'", CommonViewPager.class);
    // activity_main must be a RelativeLayout; a missing view or one of another class throws
    // IllegalStateException.
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'mRelativeLayout'", RelativeLayout.class);
    target.xiaohudian = Utils.findRequiredViewAsType(source, R.id.xiaohudian, "field 'xiaohudian'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBottomNavigationViewEx = null;
    target.mMainViewPager = null;
    target.mRelativeLayout = null;
    target.xiaohudian = null;
  }
}
