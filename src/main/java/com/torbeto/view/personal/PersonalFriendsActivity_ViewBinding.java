/*
 * Connects PersonalFriendsActivity to its layout. The main constructor looks up each required view
 * under a root, stores it in the activity's bound fields and attaches debouncing click listeners.
 * These forward to onClick(View) or, for the title button, to onClick(). unbind undoes this in the
 * same pairs. It clears the activity's fields and detaches every listener, and it may be called
 * only once.
 */
package com.torbeto.view.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.percent.PercentRelativeLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.torbeto.R;

public class PersonalFriendsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  private PersonalFriendsActivity target;

  /**
   * Clickable views are kept here only so unbind can remove their listeners.
   */
  private View personalFriendHomeIconIvView;
  private View personalFriendHomeRelationTvView;
  private View personalFriendHomeChatTvView;
  private View personalFriendHomeShieldTvView;
  private View personalFriendHomeRemoveShieldTvView;
  private View personalSssPageTitleBtView;

  @UiThread
  public PersonalFriendsActivity_ViewBinding(PersonalFriendsActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalFriendsActivity_ViewBinding(final PersonalFriendsActivity target,
      View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the field if the view is missing or of another type.
    target.personalFriendHomeBackground = Utils.findRequiredViewAsType(source, R.id.personal_friend_home_background, "field 'personalFriendHomeBackground'", ImageView.class);
    // Clickable views are looked up once and then cast, because the same view fills the field and
    // gets the listener.
    view = Utils.findRequiredView(source, R.id.personal_friend_home_icon_iv, "field 'personalFriendHomeIconIv' and method 'onClick'");
    target.personalFriendHomeIconIv = Utils.castView(view, R.id.personal_friend_home_icon_iv, "field 'personalFriendHomeIconIv'", ImageView.class);
    personalFriendHomeIconIvView = view;
    // The debouncing listener drops a second click that arrives in quick succession, so one tap
    // does not fire onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.personalFriendHomeLrv = Utils.findRequiredViewAsType(source, R.id.personal_friend_home_lrv, "field 'personalFriendHomeLrv'", LRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.personal_friend_home_relation_tv, "field 'personalFriendHomeRelationTv' and method 'onClick'");
    target.personalFriendHomeRelationTv = Utils.castView(view, R.id.personal_friend_home_relation_tv, "field 'personalFriendHomeRelationTv'", TextView.class);
    personalFriendHomeRelationTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_friend_home_chat_tv, "field 'personalFriendHomeChatTv' and method 'onClick'");
    target.personalFriendHomeChatTv = Utils.castView(view, R.id.personal_friend_home_chat_tv, "field 'personalFriendHomeChatTv'", TextView.class);
    personalFriendHomeChatTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_friend_home_shield_tv, "field 'personalFriendHomeShieldTv' and method 'onClick'");
    target.personalFriendHomeShieldTv = Utils.castView(view, R.id.personal_friend_home_shield_tv, "field 'personalFriendHomeShieldTv'", TextView.class);
    personalFriendHomeShieldTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.personalFriendHomeBottomRpl = Utils.findRequiredViewAsType(source, R.id.personal_friend_home_bottom_rpl, "field 'personalFriendHomeBottomRpl'", PercentRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.personal_friend_home_remove_shield_tv, "field 'personalFriendHomeRemoveShieldTv' and method 'onClick'");
    target.personalFriendHomeRemoveShieldTv = Utils.castView(view, R.id.personal_friend_home_remove_shield_tv, "field 'personalFriendHomeRemoveShieldTv'", TextView.class);
    personalFriendHomeRemoveShieldTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.personalFriendHomeRl = Utils.findRequiredViewAsType(source, R.id.personal_friend_home_rl, "field 'personalFriendHomeRl'", RelativeLayout.class);
    target.personalFriendHomeBottomFl = Utils.findRequiredViewAsType(source, R.id.personal_friend_home_bottom_fl, "field 'personalFriendHomeBottomFl'", FrameLayout.class);
    // This button has no field on the activity; only its click listener is bound, and it calls the
    // no-argument onClick.
    view = Utils.findRequiredView(source, R.id.personal_sss_page_title_bt, "method 'onClick'");
    personalSssPageTitleBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalFriendsActivity target = this.target;
    // A second unbind call throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields keeps the activity from holding views after unbinding.
    target.personalFriendHomeBackground = null;
    target.personalFriendHomeIconIv = null;
    target.personalFriendHomeLrv = null;
    target.personalFriendHomeRelationTv = null;
    target.personalFriendHomeChatTv = null;
    target.personalFriendHomeShieldTv = null;
    target.personalFriendHomeBottomRpl = null;
    target.personalFriendHomeRemoveShieldTv = null;
    target.personalFriendHomeRl = null;
    target.personalFriendHomeBottomFl = null;

    // Listeners are detached so the views no longer reference the activity through the click
    // callbacks.
    personalFriendHomeIconIvView.setOnClickListener(null);
    personalFriendHomeIconIvView = null;
    personalFriendHomeRelationTvView.setOnClickListener(null);
    personalFriendHomeRelationTvView = null;
    personalFriendHomeChatTvView.setOnClickListener(null);
    personalFriendHomeChatTvView = null;
    personalFriendHomeShieldTvView.setOnClickListener(null);
    personalFriendHomeShieldTvView = null;
    personalFriendHomeRemoveShieldTvView.setOnClickListener(null);
    personalFriendHomeRemoveShieldTvView = null;
    personalSssPageTitleBtView.setOnClickListener(null);
    personalSssPageTitleBtView = null;
  }
}
