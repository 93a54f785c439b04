/*
 * Binds the views of a personal-center layout to fields of PersonalCenterFragment and sends clicks
 * on fifteen of those views to the fragment's single onClick method. The constructor looks up each
 * view by resource ID inside the source view, casts it to the field's declared type and stores it
 * on the target. For each clickable view it also keeps the view in a private field of its own, so
 * the listener can be detached later. unbind reverses this: it clears every target field, then
 * removes and forgets each listener, and it may run only once per instance.
 */
package com.torbeto.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.badgeview.BGABadgeImageView;
import cn.bingoogolapple.badgeview.BGABadgeTextView;
import cn.bingoogolapple.badgeview.BGABadgeView;

import com.torbeto.R;

/**
 * Implements Unbinder so the owner can release all bindings through one call; the instance holds
 * the fragment only between construction and unbind.
 */
public class PersonalCenterFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from the constructor until unbind, which uses null here as its marker that the
   * bindings were already cleared.
   */
  private PersonalCenterFragment target;

  /**
   * Each of these fields holds a view that received a click listener, so that unbind can reach it
   * again to detach the listener even after the matching fragment field has been nulled.
   */
  private View personalStatusLlView;
  private View personalFavoriteRlView;
  private View personalMessageRlView;
  private View personalMailRlView;
  private View personalFriendsRlView;
  private View personalNewbieTaskRlView;
  private View personalCustomerServiceRlView;
  private View personalAboutRlView;
  private View personalQARlView;
  private View personalFAQRlView;
  private View personalFeedbackRlView;
  private View personalAreaRlView;
  private View personalStatusUnLoginLlView;
  private View personalCustomerServiceRlOView;
  /**
   * The settings row has no field on the fragment, so this is the only reference to it that unbind
   * can use.
   */
  private View personalSettingRlView;

  /**
   * Must run on the main thread. Every lookup is required, so a layout missing any listed ID, or
   * holding a view of another class, makes construction throw. No partly bound instance is ever
   * returned. The description strings only feed that exception's message.
   */
  @UiThread
  public PersonalCenterFragment_ViewBinding(PersonalCenterFragment target, View source) {
    // Set before any listener is attached, because unbind relies on this field to detect a
    // repeated call.
    this.target = target;

    // Non-clickable views take the one-step path: lookup and cast together, with the result
    // written straight into the fragment field.
    target.personalIconIv = Utils.findRequiredViewAsType(source, R.id.personal_icon_iv, "field 'personalIconIv'", ImageView.class);
    target.personalNameTv = Utils.findRequiredViewAsType(source, R.id.personal_name_tv, "field 'personalNameTv'", TextView.class);
    target.personalNameIv = Utils.findRequiredViewAsType(source, R.id.personal_name_iv, "field 'personalNameIv'", ImageView.class);
    target.personalIdTv = Utils.findRequiredViewAsType(source, R.id.personal_id_tv, "field 'personalIdTv'", TextView.class);
    target.personalTotalBeanIv = Utils.findRequiredViewAsType(source, R.id.personal_total_bean_iv, "field 'personalTotalBeanIv'", ImageView.class);
    target.personalTotalBeanTv = Utils.findRequiredViewAsType(source, R.id.personal_total_bean_tv, "field 'personalTotalBeanTv'", TextView.class);
    target.personalBaseInfoRl = Utils.findRequiredViewAsType(source, R.id.personal_base_info_rl, "field 'personalBaseInfoRl'", LinearLayout.class);
    target.personalArrowHomeIv = Utils.findRequiredViewAsType(source, R.id.personal_arrow_home_iv, "field 'personalArrowHomeIv'", ImageView.class);
    // Clickable views take two steps instead. The raw View is found first so it can be both cast
    // into the typed fragment field and kept untyped for the listener. Its description names the
    // field and the method, so a failure points at either binding.
    View view = Utils.findRequiredView(source, R.id.personal_status_ll, "field 'personalStatusLl' and method 'onClick'");
    target.personalStatusLl = Utils.castView(view, R.id.personal_status_ll, "field 'personalStatusLl'", RelativeLayout.class);
    personalStatusLlView = view;
    // The debouncing listener filters rapid repeat clicks before doClick runs, so a double tap on
    // a row does not trigger onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every handler in this constructor forwards the clicked view to the same onClick. The
        // fragment must therefore tell rows apart by view ID, and a newly clickable row also needs
        // a matching branch there.
        target.onClick(p0);
      }
    });
    // The favorites count text is bound without a listener; only its enclosing row below receives
    // clicks.
    target.personalFavoriteNumTv = Utils.findRequiredViewAsType(source, R.id.personal_favorite_num_tv, "field 'personalFavoriteNumTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.personal_favorite_rl, "field 'personalFavoriteRl' and method 'onClick'");
    target.personalFavoriteRl = Utils.castView(view, R.id.personal_favorite_rl, "field 'personalFavoriteRl'", LinearLayout.class);
    personalFavoriteRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.personalMessageIv = Utils.findRequiredViewAsType(source, R.id.personal_message_iv, "field 'personalMessageIv'", ImageView.class);
    target.personalMessageTv = Utils.findRequiredViewAsType(source, R.id.personal_message_tv, "field 'personalMessageTv'", TextView.class);
    target.personalMessageLl = Utils.findRequiredViewAsType(source, R.id.personal_message_ll, "field 'personalMessageLl'", LinearLayout.class);
    // The layout must declare this view as a BGABadgeTextView, or the cast fails even though it is
    // used like a text view.
    target.personalMessageNumTv = Utils.findRequiredViewAsType(source, R.id.personal_message_num_tv, "field 'personalMessageNumTv'", BGABadgeTextView.class);
    view = Utils.findRequiredView(source, R.id.personal_message_rl, "field 'personalMessageRl' and method 'onClick'");
    target.personalMessageRl = Utils.castView(view, R.id.personal_message_rl, "field 'personalMessageRl'", LinearLayout.class);
    personalMessageRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.personalMailIv = Utils.findRequiredViewAsType(source, R.id.personal_mail_iv, "field 'personalMailIv'", ImageView.class);
    target.personalMailTv = Utils.findRequiredViewAsType(source, R.id.personal_mail_tv, "field 'personalMailTv'", TextView.class);
    target.personalMailLl = Utils.findRequiredViewAsType(source, R.id.personal_mail_ll, "field 'personalMailLl'", LinearLayout.class);
    target.personalMailNumTv = Utils.findRequiredViewAsType(source, R.id.personal_mail_num_tv, "field 'personalMailNumTv'", BGABadgeTextView.class);
    // Fields named in underscore style are bound exactly like the others; the quoted name appears
    // only in error messages, so it must match the field for those messages to be accurate.
    target.personal_mail_num_tv_ding = Utils.findRequiredViewAsType(source, R.id.personal_mail_num_tv_ding, "field 'personal_mail_num_tv_ding'", BGABadgeTextView.class);
    view = Utils.findRequiredView(source, R.id.personal_mail_rl, "field 'personalMailRl' and method 'onClick'");
    target.personalMailRl = Utils.castView(view, R.id.personal_mail_rl, "field 'personalMailRl'", LinearLayout.class);
    personalMailRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Unlike the other row icons, the friends icon is cast to BGABadgeImageView, so the layout
    // must use that class here.
    target.personalFriendsIv = Utils.findRequiredViewAsType(source, R.id.personal_friends_iv, "field 'personalFriendsIv'", BGABadgeImageView.class);
    target.personalFriendsTv = Utils.findRequiredViewAsType(source, R.id.personal_friends_tv, "field 'personalFriendsTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.personal_friends_rl, "field 'personalFriendsRl' and method 'onClick'");
    target.personalFriendsRl = Utils.castView(view, R.id.personal_friends_rl, "field 'personalFriendsRl'", RelativeLayout.class);
    personalFriendsRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.personalNewbieTaskIv = Utils.findRequiredViewAsType(source, R.id.personal_newbie_task_iv, "field 'personalNewbieTaskIv'", ImageView.class);
    target.personalNewbieTaskTv = Utils.findRequiredViewAsType(source, R.id.personal_newbie_task_tv, "field 'personalNewbieTaskTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.personal_newbie_task_rl, "field 'personalNewbieTaskRl' and method 'onClick'");
    target.personalNewbieTaskRl = Utils.castView(view, R.id.personal_newbie_task_rl, "field 'personalNewbieTaskRl'", RelativeLayout.class);
    personalNewbieTaskRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The daily-task views, including the row itself, are bound without any listener, so taps on
    // that row never reach onClick through this class.
    target.personalDailyTaskIv = Utils.findRequiredViewAsType(source, R.id.personal_daily_task_iv, "field 'personalDailyTaskIv'", ImageView.class);
    target.personalDailyTaskTv = Utils.findRequiredViewAsType(source, R.id.personal_daily_task_tv, "field 'personalDailyTaskTv'", TextView.class);
    target.personalDailyTaskRl = Utils.findRequiredViewAsType(source, R.id.personal_daily_task_rl, "field 'personalDailyTaskRl'", RelativeLayout.class);
    target.personalCustomerServiceIv = Utils.findRequiredViewAsType(source, R.id.personal_customer_service_iv, "field 'personalCustomerServiceIv'", ImageView.class);
    target.personalCustomerServiceTv = Utils.findRequiredViewAsType(source, R.id.personal_customer_service_tv, "field 'personalCustomerServiceTv'", TextView.class);
    // This first customer-service row is a RelativeLayout. A second one further down is a
    // LinearLayout with its own ID, and both send clicks to the same onClick.
    view = Utils.findRequiredView(source, R.id.personal_customer_service_rl, "field 'personalCustomerServiceRl' and method 'onClick'");
    target.personalCustomerServiceRl = Utils.castView(view, R.id.personal_customer_service_rl, "field 'personalCustomerServiceRl'", RelativeLayout.class);
    personalCustomerServiceRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.personalAboutIv = Utils.findRequiredViewAsType(source, R.id.personal_about_iv, "field 'personalAboutIv'", ImageView.class);
    target.personalAboutTv = Utils.findRequiredViewAsType(source, R.id.personal_about_tv, "field 'personalAboutTv'", TextView.class);
    target.personalAboutArrowIv = Utils.findRequiredViewAsType(source, R.id.personal_about_arrow_iv, "field 'personalAboutArrowIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.personal_about_rl, "field 'personalAboutRl' and method 'onClick'");
    target.personalAboutRl = Utils.castView(view, R.id.personal_about_rl, "field 'personalAboutRl'", RelativeLayout.class);
    personalAboutRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The QA, FAQ, feedback and area rows each bind an icon, a label and an arrow image, then make
    // only the row container clickable.
    target.personalQAIv = Utils.findRequiredViewAsType(source, R.id.personal_QA_iv, "field 'personalQAIv'", ImageView.class);
    target.personalQATv = Utils.findRequiredViewAsType(source, R.id.personal_QA_tv, "field 'personalQATv'", TextView.class);
    target.personalQAArrowIv = Utils.findRequiredViewAsType(source, R.id.personal_QA_arrow_iv, "field 'personalQAArrowIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.personal_QA_rl, "field 'personalQARl' and method 'onClick'");
    target.personalQARl = Utils.castView(view, R.id.personal_QA_rl, "field 'personalQARl'", RelativeLayout.class);
    personalQARlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.personalFAQIv = Utils.findRequiredViewAsType(source, R.id.personal_FAQ_iv, "field 'personalFAQIv'", ImageView.class);
    target.personalFAQTv = Utils.findRequiredViewAsType(source, R.id.personal_FAQ_tv, "field 'personalFAQTv'", TextView.class);
    target.personalFAQArrowIv = Utils.findRequiredViewAsType(source, R.id.personal_FAQ_arrow_iv, "field 'personalFAQArrowIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.personal_FAQ_rl, "field 'personalFAQRl' and method 'onClick'");
    target.personalFAQRl = Utils.castView(view, R.id.personal_FAQ_rl, "field 'personalFAQRl'", RelativeLayout.class);
    personalFAQRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.personalFeedbackIv = Utils.findRequiredViewAsType(source, R.id.personal_feedback_iv, "field 'personalFeedbackIv'", ImageView.class);
    target.personalFeedbackTv = Utils.findRequiredViewAsType(source, R.id.personal_feedback_tv, "field 'personalFeedbackTv'", TextView.class);
    target.personalFeedbackArrowIv = Utils.findRequiredViewAsType(source, R.id.personal_feedback_arrow_iv, "field 'personalFeedbackArrowIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.personal_feedback_rl, "field 'personalFeedbackRl' and method 'onClick'");
    target.personalFeedbackRl = Utils.castView(view, R.id.personal_feedback_rl, "field 'personalFeedbackRl'", RelativeLayout.class);
    personalFeedbackRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.personalAreaIv = Utils.findRequiredViewAsType(source, R.id.personal_area_iv, "field 'personalAreaIv'", ImageView.class);
    target.personalAreaTv = Utils.findRequiredViewAsType(source, R.id.personal_area_tv, "field 'personalAreaTv'", TextView.class);
    target.personalAreaArrowIv = Utils.findRequiredViewAsType(source, R.id.personal_area_arrow_iv, "field 'personalAreaArrowIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.personal_area_rl, "field 'personalAreaRl' and method 'onClick'");
    target.personalAreaRl = Utils.castView(view, R.id.personal_area_rl, "field 'personalAreaRl'", RelativeLayout.class);
    personalAreaRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The QA badge is bound as a BGABadgeView, and it has no listener.
    target.personalQABtv = Utils.findRequiredViewAsType(source, R.id.personal_QA_btv, "field 'personalQABtv'", BGABadgeView.class);
    // Both the logged-in and logged-out status rows are bound and clickable at the same time, and
    // both forward to onClick.
    view = Utils.findRequiredView(source, R.id.personal_status_un_login_ll, "field 'personalStatusUnLoginLl' and method 'onClick'");
    target.personalStatusUnLoginLl = Utils.castView(view, R.id.personal_status_un_login_ll, "field 'personalStatusUnLoginLl'", RelativeLayout.class);
    personalStatusUnLoginLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The second customer-service row is kept in its own field, personalCustomerServiceRlOView, so
    // unbind can detach its listener separately from the first row's.
    view = Utils.findRequiredView(source, R.id.personal_customer_service_rl_o, "field 'personal_customer_service_rl_o' and method 'onClick'");
    target.personal_customer_service_rl_o = Utils.castView(view, R.id.personal_customer_service_rl_o, "field 'personal_customer_service_rl_o'", LinearLayout.class);
    personalCustomerServiceRlOView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three views are bound for display only and get no click handling here.
    target.personal_QA_tv_kj = Utils.findRequiredViewAsType(source, R.id.personal_QA_tv_kj, "field 'personal_QA_tv_kj'", BGABadgeTextView.class);
    target.kajuan = Utils.findRequiredViewAsType(source, R.id.kajuan, "field 'kajuan'", RelativeLayout.class);
    target.RlAddr = Utils.findRequiredViewAsType(source, R.id.rl_addr, "field 'RlAddr'", RelativeLayout.class);
    // The settings row has only a method binding, so its description names just onClick and no
    // cast is made. The view is kept solely in personalSettingRlView.
    view = Utils.findRequiredView(source, R.id.personal_setting_rl, "method 'onClick'");
    personalSettingRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field is nulled before any clearing, so a repeated
    // call fails at the check below while this one can still reach the fragment.
    PersonalCenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields drops its references to the bound hierarchy. Fragment
    // code that reads any of these fields after unbind gets null, so it must check or avoid them.
    target.personalIconIv = null;
    target.personalNameTv = null;
    target.personalNameIv = null;
    target.personalIdTv = null;
    target.personalTotalBeanIv = null;
    target.personalTotalBeanTv = null;
    target.personalBaseInfoRl = null;
    target.personalArrowHomeIv = null;
    target.personalStatusLl = null;
    target.personalFavoriteNumTv = null;
    target.personalFavoriteRl = null;
    target.personalMessageIv = null;
    target.personalMessageTv = null;
    target.personalMessageLl = null;
    target.personalMessageNumTv = null;
    target.personalMessageRl = null;
    target.personalMailIv = null;
    target.personalMailTv = null;
    target.personalMailLl = null;
    target.personalMailNumTv = null;
    target.personal_mail_num_tv_ding = null;
    target.personalMailRl = null;
    target.personalFriendsIv = null;
    target.personalFriendsTv = null;
    target.personalFriendsRl = null;
    target.personalNewbieTaskIv = null;
    target.personalNewbieTaskTv = null;
    target.personalNewbieTaskRl = null;
    target.personalDailyTaskIv = null;
    target.personalDailyTaskTv = null;
    target.personalDailyTaskRl = null;
    target.personalCustomerServiceIv = null;
    target.personalCustomerServiceTv = null;
    target.personalCustomerServiceRl = null;
    target.personalAboutIv = null;
    target.personalAboutTv = null;
    target.personalAboutArrowIv = null;
    target.personalAboutRl = null;
    target.personalQAIv = null;
    target.personalQATv = null;
    target.personalQAArrowIv = null;
    target.personalQARl = null;
    target.personalFAQIv = null;
    target.personalFAQTv = null;
    target.personalFAQArrowIv = null;
    target.personalFAQRl = null;
    target.personalFeedbackIv = null;
    target.personalFeedbackTv = null;
    target.personalFeedbackArrowIv = null;
    target.personalFeedbackRl = null;
    target.personalAreaIv = null;
    target.personalAreaTv = null;
    target.personalAreaArrowIv = null;
    target.personalAreaRl = null;
    target.personalQABtv = null;
    target.personalStatusUnLoginLl = null;
    target.personal_customer_service_rl_o = null;
    target.personal_QA_tv_kj = null;
    target.kajuan = null;
    target.RlAddr = null;

    // Each listener captures the target fragment, so clearing it stops the views from keeping the
    // fragment reachable. These fields are never null at this point, because the constructor
    // either set all fifteen or threw.
    personalStatusLlView.setOnClickListener(null);
    personalStatusLlView = null;
    personalFavoriteRlView.setOnClickListener(null);
    personalFavoriteRlView = null;
    personalMessageRlView.setOnClickListener(null);
    personalMessageRlView = null;
    personalMailRlView.setOnClickListener(null);
    personalMailRlView = null;
    personalFriendsRlView.setOnClickListener(null);
    personalFriendsRlView = null;
    personalNewbieTaskRlView.setOnClickListener(null);
    personalNewbieTaskRlView = null;
    personalCustomerServiceRlView.setOnClickListener(null);
    personalCustomerServiceRlView = null;
    personalAboutRlView.setOnClickListener(null);
    personalAboutRlView = null;
    personalQARlView.setOnClickListener(null);
    personalQARlView = null;
    personalFAQRlView.setOnClickListener(null);
    personalFAQRlView = null;
    personalFeedbackRlView.setOnClickListener(null);
    personalFeedbackRlView = null;
    personalAreaRlView.setOnClickListener(null);
    personalAreaRlView = null;
    personalStatusUnLoginLlView.setOnClickListener(null);
    personalStatusUnLoginLlView = null;
    personalCustomerServiceRlOView.setOnClickListener(null);
    personalCustomerServiceRlOView = null;
    // The settings row is detached last like the others; after this every saved view reference is
    // gone and the instance holds nothing.
    personalSettingRlView.setOnClickListener(null);
    personalSettingRlView = null;
  }
}
