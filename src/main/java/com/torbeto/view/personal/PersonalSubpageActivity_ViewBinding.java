/*
 * Binds the views of PersonalSubpageActivity's layout into the activity's fields and sends clicks
 * on the title button, the right-hand text and the edit field to the activity's onClick. The
 * constructor does every lookup at once and fails fast on any missing or mistyped view. It keeps
 * the three clickable views in fields so unbind can detach their listeners. unbind may run only
 * once per binding; it clears every field it set and drops the target.
 */
package com.torbeto.view.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbeto.R;
import com.torbeto.widget.personal.RiseNumberTextView;

public class PersonalSubpageActivity_ViewBinding implements Unbinder {
  private PersonalSubpageActivity target;

  private View view2131231564;

  private View view2131231563;

  private View view2131231562;

  @UiThread
  public PersonalSubpageActivity_ViewBinding(PersonalSubpageActivity target) {
    // Searches from the window's decor view, so any view in the activity's whole hierarchy can be
    // found; the activity's content must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalSubpageActivity_ViewBinding(final PersonalSubpageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source, and castView throws if the view is
    // not of the stated class; the string names the field in that error.
    view = Utils.findRequiredView(source, R.id.personal_sub_page_title_bt, "field 'personalSubPageTitleBt' and method 'onClick'");
    target.personalSubPageTitleBt = Utils.castView(view, R.id.personal_sub_page_title_bt, "field 'personalSubPageTitleBt'", ImageButton.class);
    view2131231564 = view;
    // The debouncing listener drops a repeat click that arrives before its reset runs on the main
    // thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.personalSubPageTitleTv = Utils.findRequiredViewAsType(source, R.id.personal_sub_page_title_tv, "field 'personalSubPageTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.personal_sub_page_right_tv, "field 'personalSubPageRightTv' and method 'onClick'");
    target.personalSubPageRightTv = Utils.castView(view, R.id.personal_sub_page_right_tv, "field 'personalSubPageRightTv'", TextView.class);
    view2131231563 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The edit field is clickable too, so taps on it go to the same onClick as the two buttons;
    // the activity tells them apart by the view passed in.
    view = Utils.findRequiredView(source, R.id.personal_sub_page_et, "field 'personalSubPageEt' and method 'onClick'");
    target.personalSubPageEt = Utils.castView(view, R.id.personal_sub_page_et, "field 'personalSubPageEt'", EditText.class);
    view2131231562 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rel_dou = Utils.findRequiredViewAsType(source, R.id.rel_dou, "field 'rel_dou'", RelativeLayout.class);
    target.personalArrowHomeIv = Utils.findRequiredViewAsType(source, R.id.personal_arrow_home_iv, "field 'personalArrowHomeIv'", ImageView.class);
    target.rightBtn = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'rightBtn'", RiseNumberTextView.class);
    target.melnoDexDou = Utils.findRequiredViewAsType(source, R.id.duo_duo_dou, "field 'melnoDexDou'", ImageView.class);
    target.rong = Utils.findRequiredViewAsType(source, R.id.rong, "field 'rong'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalSubpageActivity target = this.target;
    // target is cleared before the fields, so a second unbind hits this check and throws instead
    // of running on stale state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.personalSubPageTitleBt = null;
    target.personalSubPageTitleTv = null;
    target.personalSubPageRightTv = null;
    target.personalSubPageEt = null;
    target.rel_dou = null;
    target.personalArrowHomeIv = null;
    target.rightBtn = null;
    target.melnoDexDou = null;
    target.rong = null;

    // Removing the listeners breaks the path from these views back to the activity through the
    // anonymous listener classes.
    view2131231564.setOnClickListener(null);
    view2131231564 = null;
    view2131231563.setOnClickListener(null);
    view2131231563 = null;
    view2131231562.setOnClickListener(null);
    view2131231562 = null;
  }
}
