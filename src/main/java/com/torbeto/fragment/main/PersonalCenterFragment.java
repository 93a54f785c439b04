/*
 * Shows the user's profile screen: it reads the stored user, switches between logged-in and
 * logged-out panels, loads a round avatar, and fills badge and count views from HTTP replies that
 * onSucceed tells apart by request code. State flows from loadInfo (the stored user) into
 * initInfo, which reads the login flag and the profile bean. The request methods all read the uid
 * from that bean, so they are reached only once a logged-in user has been seen. Taps go through
 * onClick or per-view listeners, which open sub-pages or show a login prompt. EventBus sticky
 * events, a broadcast and onResume trigger refreshes, and GlideCircleTransform crops the avatar
 * into a bordered circle.
 */
package com.torbeto.fragment.main;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.bingoogolapple.badgeview.BGABadgeImageView;
import cn.bingoogolapple.badgeview.BGABadgeTextView;
import cn.bingoogolapple.badgeview.BGABadgeView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torbeto.R;
import com.torbeto.base.BaseFragment;
import com.torbeto.config.AppConfig;
import com.torbeto.config.PersonalConfig;
import com.torbeto.entity.UserInfo;
import com.torbeto.entity.personal.data.BadgeGetBean;
import com.torbeto.entity.personal.data.BadgeMarkBean;
import com.torbeto.entity.personal.data.ModifyInfoBean;
import com.torbeto.entity.personal.data.UserCountBean;
import com.torbeto.entity.personal.manager.BadgeManager;
import com.torbeto.entity.personal.manager.MessageEvents;
import com.torbeto.entity.personal.manager.PersonalGetInfo;
import com.torbeto.entity.personal.manager.PersonalSetInfo;
import com.torbeto.net.OnHiHttpListener;
import com.torbeto.util.SPU;
import com.torbeto.view.AddressActivity;
import com.torbeto.view.LoginAndRegisterActivity;
import com.torbeto.view.PDailyTaskActivity;
import com.torbeto.view.kajuan.KaJuanActivity;
import com.torbeto.view.personal.OrderActivity;
import com.torbeto.view.personal.PersonalSubpageActivity;
import com.torbeto.widget.Tip;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnHiHttpListener so each request sent through request(...) with this as listener
 * comes back to onSucceed or onFailed, keyed by the int code it was sent with.
 */
public class PersonalCenterFragment extends BaseFragment implements OnHiHttpListener {
    public static final String KEY_PERSONAL = "PersonalCenterFragment";
    private static final String TAG = PersonalCenterFragment.class.getSimpleName();
    /**
     * Request code for the bean balance fetch. GET_BEAN, POST_BADGE, GET_BADGE, GET_USER_COUNT and
     * WHAT_GET_USER_MELNODEX_DOU must all differ, because onSucceed separates replies only by this
     * value.
     */
    private static final int GET_BEAN = 0x111;
    /**
     * The views below are injected by ButterKnife in onCreateView and unbound in onDestroyView, so
     * they must not be touched outside that window.
     */
    @BindView(R.id.personal_message_num_tv)
    BGABadgeTextView personalMessageNumTv;
    @BindView(R.id.personal_mail_num_tv)
    BGABadgeTextView personalMailNumTv;
    @BindView(R.id.personal_favorite_num_tv)
    TextView personalFavoriteNumTv;
    @BindView(R.id.personal_icon_iv)
    ImageView personalIconIv;
    @BindView(R.id.personal_name_tv)
    TextView personalNameTv;
    @BindView(R.id.personal_name_iv)
    ImageView personalNameIv;
    @BindView(R.id.personal_id_tv)
    TextView personalIdTv;
    @BindView(R.id.personal_total_bean_tv)
    TextView personalTotalBeanTv;
    @BindView(R.id.personal_status_ll)
    RelativeLayout personalStatusLl;
    @BindView(R.id.personal_status_un_login_ll)
    RelativeLayout personalStatusUnLoginLl;
    @BindView(R.id.personal_favorite_rl)
    LinearLayout personalFavoriteRl;
    @BindView(R.id.personal_message_rl)
    LinearLayout personalMessageRl;
    @BindView(R.id.personal_mail_rl)
    LinearLayout personalMailRl;
    @BindView(R.id.personal_area_rl)
    RelativeLayout personalAreaRl;
    @BindView(R.id.personal_newbie_task_rl)
    RelativeLayout personalNewbieTaskRl;
    @BindView(R.id.personal_daily_task_rl)
    RelativeLayout personalDailyTaskRl;
    @BindView(R.id.personal_QA_rl)
    RelativeLayout personalQARl;
    @BindView(R.id.personal_FAQ_rl)
    RelativeLayout personalFAQRl;
    @BindView(R.id.personal_about_rl)
    RelativeLayout personalAboutRl;
    @BindView(R.id.personal_friends_rl)
    RelativeLayout personalFriendsRl;
    @BindView(R.id.rl_addr)
    RelativeLayout RlAddr;

    @BindView(R.id.personal_feedback_rl)
    RelativeLayout personalFeedbackRl;
    @BindView(R.id.personal_customer_service_rl)
    RelativeLayout personalCustomerServiceRl;

    @BindView(R.id.personal_friends_iv)
    BGABadgeImageView personalFriendsIv;
    @BindView(R.id.personal_QA_btv)
    BGABadgeView personalQABtv;

    @BindView(R.id.personal_total_bean_iv)
    ImageView personalTotalBeanIv;
    @BindView(R.id.personal_area_iv)
    ImageView personalAreaIv;
    @BindView(R.id.personal_newbie_task_iv)
    ImageView personalNewbieTaskIv;
    @BindView(R.id.personal_daily_task_iv)
    ImageView personalDailyTaskIv;
    @BindView(R.id.personal_QA_iv)
    ImageView personalQAIv;
    @BindView(R.id.personal_FAQ_iv)
    ImageView personalFAQIv;
    @BindView(R.id.personal_about_iv)
    ImageView personalAboutIv;
    @BindView(R.id.personal_feedback_iv)
    ImageView personalFeedbackIv;
    @BindView(R.id.personal_customer_service_iv)
    ImageView personalCustomerServiceIv;
    @BindView(R.id.personal_area_arrow_iv)
    ImageView personalAreaArrowIv;
    @BindView(R.id.personal_QA_arrow_iv)
    ImageView personalQAArrowIv;
    @BindView(R.id.personal_FAQ_arrow_iv)
    ImageView personalFAQArrowIv;
    @BindView(R.id.personal_about_arrow_iv)
    ImageView personalAboutArrowIv;
    @BindView(R.id.personal_feedback_arrow_iv)
    ImageView personalFeedbackArrowIv;
    @BindView(R.id.personal_mail_iv)
    ImageView personalMailIv;
    @BindView(R.id.personal_message_iv)
    ImageView personalMessageIv;
    @BindView(R.id.personal_arrow_home_iv)
    ImageView personalArrowHomeIv;
    @BindView(R.id.personal_base_info_rl)
    LinearLayout personalBaseInfoRl;

    @BindView(R.id.personal_daily_task_tv)
    TextView personalDailyTaskTv;
    @BindView(R.id.personal_area_tv)
    TextView personalAreaTv;
    @BindView(R.id.personal_about_tv)
    TextView personalAboutTv;
    @BindView(R.id.personal_feedback_tv)
    TextView personalFeedbackTv;
    @BindView(R.id.personal_customer_service_tv)
    TextView personalCustomerServiceTv;
    @BindView(R.id.personal_FAQ_tv)
    TextView personalFAQTv;
    @BindView(R.id.personal_friends_tv)
    TextView personalFriendsTv;
    @BindView(R.id.personal_mail_ll)
    LinearLayout personalMailLl;
    @BindView(R.id.personal_message_ll)
    LinearLayout personalMessageLl;
    @BindView(R.id.personal_QA_tv)
    TextView personalQATv;
    @BindView(R.id.personal_newbie_task_tv)
    TextView personalNewbieTaskTv;
    @BindView(R.id.personal_mail_tv)
    TextView personalMailTv;
    @BindView(R.id.personal_message_tv)
    TextView personalMessageTv;
    @BindView(R.id.kajuan)
    RelativeLayout kajuan;
    @BindView(R.id.personal_QA_tv_kj)
    BGABadgeTextView personal_QA_tv_kj;
//订单
    @BindView(R.id.personal_customer_service_rl_o)
    LinearLayout personal_customer_service_rl_o;
@BindView(R.id.personal_mail_num_tv_ding)
BGABadgeTextView personal_mail_num_tv_ding;


    /**
     * Set in initView from getContext. loadInfo, loadImage and initBadgeView use it, so they need
     * initView to have run first.
     */
    private Context context;
    /**
     * Created only in initInfo's logged-in branch and null until then, which is why the logged-out
     * branch checks it before use.
     */
    private BadgeManager badgeManager;
    /**
     * Becomes true on the first lazyLoadData after view creation; together with isLogin it gates
     * the three refresh requests there.
     */
    private boolean isResume = false;
    /**
     * Static, so its value is shared by every instance of this fragment; it is refreshed from
     * PersonalGetInfo on each initInfo.
     */
    private static boolean isLogin = false;
    /**
     * Stored user loaded by loadInfo; initInfo reads the displayed id and bean total from it, not
     * from bean.
     */
    private UserInfo userInfo;
    /**
     * Profile of the logged-in user; it supplies the uid for every request, plus the nickname, sex
     * and avatar path.
     */
    private ModifyInfoBean bean;
    private static final int POST_BADGE = 257;
    private static final int GET_BADGE = 1059;
    private static final int GET_USER_COUNT = 4116;
    private static final int WHAT_GET_USER_MELNODEX_DOU = 3;
    /**
     * Reset at the start of each onClick; true marks an entry that may open without login.
     */
    boolean isVisitable = false;

    Unbinder unbinder;

    @Override
    public void onStart() {
        // Registering before super lets the sticky MessageEvents subscriber receive any pending
        // sticky event on the main thread right away; initInfo then redraws the panels from the
        // current login state. The unregister in onStop keeps this balanced.
        EventBus.getDefault().register(this);
        super.onStart();
        initInfo();
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_center;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Order matters: context must be set before loadInfo, which passes it to SPU. The receiver
        // registered here is released in onDestroy.
        RegisterBroadcastReceiver();
        context = getContext();
        isViewCreated = true;
        loadInfo();
        personalDailyTaskRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty stored id counts as logged out and leads to the login prompt instead of
                // the task page.
                if (!SPU.getInstance().getMelnoDexId(getActivity()).equals("")) {
                    Intent p = new Intent(getActivity(), PDailyTaskActivity.class);
                    startActivity(p);
                } else {
                    goLogin();
                }

            }
        });
        kajuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!SPU.getInstance().getMelnoDexId(getActivity()).equals("")) {
                    // Clears the card badge, and tells the server, before opening the card page.
                    markBadgeView("page_melnodex");
                    Intent p = new Intent(getActivity(), KaJuanActivity.class);
                    startActivity(p);
                } else {
                    goLogin();
                }
            }
        });
        RlAddr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SPU.getInstance().getMelnoDexId(getActivity()).equals("")) {
                    Intent p = new Intent(getHoldingActivity(), AddressActivity.class);
                    p.putExtra("address", "PersonalCenterFragment");
                    p.putExtra("type", "2");
                    startActivity(p);
                } else {
                    goLogin();
                }
            }
        });
    }

    @Override
    protected void lazyLoadData() {
        // The first call after view creation runs initInfo once and turns isResume on and
        // isViewCreated off, so this block runs once per view. Each later call, while logged in,
        // fetches the bean total, badge counts and home counts again. On that first call with a
        // logged-in user the badge and count requests go out from initInfo and again from the
        // block below.
        if (isViewCreated) {
            initInfo();
            isResume = true;
            isViewCreated = false;
        }
        if (isResume && isLogin) {
            getBeanCount();
            getBadgeView();
            getUserHomeCount();
        }
    }

    /**
     * Reads the stored user and passes it to PersonalSetInfo. initInfo reads userInfo, so this has
     * to run before it, as it does in initView and in the refresh_info event.
     */
    private void loadInfo() {
        Logger.i("loadInfo");
        userInfo = SPU.getInstance().getUserInfo(context);
        PersonalSetInfo.getInstance().loadInfo(userInfo);
    }

    private void initInfo() {
        Logger.i("initInfo");
        isLogin = PersonalGetInfo.getInstance().isLogin();

        // The logged-in branch loads bean, draws the sex icon, builds the badges (which sends the
        // badge request) and requests home counts. It then fills the name from bean but the id and
        // bean total from userInfo. The logged-out branch zeroes the four count views and marks
        // every badge read if a manager exists.
        if (isLogin) {
            bean = PersonalGetInfo.getInstance().getInfoBean();
            setSex();
            initBadgeView();
            getUserHomeCount();
            personalNameTv.setText(bean.getNickname());
            personalIdTv.setText(userInfo.getMelnoDexID());
            personalTotalBeanTv.setText(userInfo.getMelnoDexDou());
            personalStatusLl.setVisibility(View.VISIBLE);
            personalStatusUnLoginLl.setVisibility(View.GONE);
            loadImage();

        } else {
            personalStatusLl.setVisibility(View.GONE);
            personalStatusUnLoginLl.setVisibility(View.VISIBLE);
            personalMailNumTv.setText(R.string.zero_num);
            personalFavoriteNumTv.setText(R.string.zero_num);
            personalMessageNumTv.setText(R.string.zero_num);
            personal_mail_num_tv_ding.setText(R.string.zero_num);
            if (badgeManager != null) {
                badgeManager.markReadAll();
            }
        }
    }

    private void loadImage() {
        Logger.i(bean.getImgPath());
        String url;
        // Paths containing http are used as they are; anything else is taken as relative and
        // prefixed with the app host, so img/a.png becomes the host address followed by img/a.png.
        if (bean.getImgPath().contains("http")) {
            url = bean.getImgPath();
        } else {
            url = "http://www.app-host.example/" + bean.getImgPath();
        }

        // Disk caching is off, so a changed avatar at the same URL is fetched again. The transform
        // draws a 1 dp white border, and a failed load shows the login drawable.
        Glide.with(context)
                .load(url)
                .error(R.drawable.denglu_img)
                .placeholder(R.drawable.personal_head_place_holder)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(new GlideCircleTransform(context, 1, context.getResources().getColor(R.color.white)))
                .into(personalIconIv);
    }

    private void setSex() {
        // Only the string "0" selects the male icon; any other value, including an empty one,
        // shows the female icon.
        if (bean.getSex().equals("0")) {
            personalNameIv.setImageResource(R.drawable.personal_male);
        } else {
            personalNameIv.setImageResource(R.drawable.personal_female);
        }
    }

    private void initBadgeView() {
        // Each label registered here is the key that markBadgeView, refresh and isBadgeShowing
        // look up, so a new badge needs the same label in all of them.
        badgeManager = BadgeManager
                .create(context)
                .addBadge("page_message_fragment", personalMessageNumTv, 1)
                .addBadge("page_mail_fragment", personalMailNumTv, 1)
                .addBadge("page_friends_fragment", personalFriendsIv, 0)
                .addBadge("page_QA_fragment", personalQABtv, 1)
                .addBadge("page_melnodex", personal_QA_tv_kj, 1)
                .showAll();
        // The count request is sent only after the manager exists, because its reply calls
        // badgeManager.refresh.
        getBadgeView();
    }

    private void getBadgeView() {
        // Fetches unread counts for this uid; the reply is handled under GET_BADGE in onSucceed.
        Request<String> request = NoHttp.createStringRequest(
                "http://www.app-host.example/api/MelnodexA/GetUserRed?uid=" + bean.getUid(),
                RequestMethod.GET);
        request(GET_BADGE, request, this, true, false);
    }

    private void markBadgeView(String label) {
        // Does nothing when logged out or when that badge is not showing, so repeated taps send no
        // extra requests. isLogin is checked first, so badgeManager is not read while it may still
        // be null.
        if (!isLogin || !badgeManager.isBadgeShowing(label)) {
            return;
        }

        BadgeMarkBean markBean = new BadgeMarkBean();
        String uid = bean.getUid();
        markBean.setUid(uid);
        // Maps each label to the numeric type string the server expects, 1 to 5; a label outside
        // the switch leaves the type unset.
        switch (label) {
            case "page_message_fragment":
                markBean.setType("1");
                break;
            case "page_QA_fragment":
                markBean.setType("2");
                break;
            case "page_mail_fragment":
                markBean.setType("3");
                break;
            case "page_friends_fragment":
                markBean.setType("4");
                break;
            case "page_melnodex":
                markBean.setType("5");
                break;
        }
        // The badge is cleared locally before the POST is sent, and the POST reply is only logged.
        badgeManager.markRead(label);

        Request<String> mRequest = NoHttp.createStringRequest(
                "http://www.app-host.example/api/MelnodexA/ChengeRed",
                RequestMethod.POST);
        mRequest.setDefineRequestBodyForJson(new Gson().toJson(markBean));
        request(POST_BADGE, mRequest, this, true, false);
    }


    /**
     * Builds a PersonalSubpageActivity intent whose sub_favorite_fragment extra names the page to
     * show. Some cases swap in another activity, and two return early without launching anything.
     * Example: tapping FAQ while logged out sets isVisitable, so the FAQ page opens; tapping mail
     * while logged out leaves it false, markBadgeView returns at once, and goLogin runs.
     */
    @OnClick({R.id.personal_favorite_rl, R.id.personal_status_un_login_ll,
            R.id.personal_QA_rl, R.id.personal_message_rl,
            R.id.personal_area_rl, R.id.personal_newbie_task_rl,
            R.id.personal_FAQ_rl, R.id.personal_setting_rl,
            R.id.personal_about_rl, R.id.personal_friends_rl,
            R.id.personal_mail_rl, R.id.personal_feedback_rl,
            R.id.personal_status_ll, R.id.personal_customer_service_rl, R.id.personal_customer_service_rl_o})
    public void onClick(View view) {
        Intent intent = new Intent(context, PersonalSubpageActivity.class);
        SPU.getInstance().getMelnoDexId(getActivity());

        isVisitable = false;
        switch (view.getId()) {
            case R.id.personal_status_ll:
                intent.putExtra("sub_favorite_fragment", "page_home_fragment");
                break;
            case R.id.personal_status_un_login_ll:
                // The login panel must be visitable, otherwise a logged-out tap would only show
                // the login prompt.
                isVisitable = true;
                intent = new Intent(getActivity(), LoginAndRegisterActivity.class);
                intent.putExtra("page", LoginAndRegisterActivity.LOGIN_FOR_Password);
                break;
            case R.id.personal_favorite_rl:
                Tip.show(getContext(), R.string.future_develop);
                return;
            case R.id.personal_QA_rl:
                isVisitable = true;
                markBadgeView("page_QA_fragment");
                intent.putExtra("sub_favorite_fragment", "page_QA_fragment");
                break;
            case R.id.personal_message_rl:
                markBadgeView("page_message_fragment");
                intent.putExtra("sub_favorite_fragment", "page_message_fragment");
                break;
            case R.id.personal_mail_rl:

                markBadgeView("page_mail_fragment");
                intent.putExtra("sub_favorite_fragment", "page_mail_fragment");
                break;
            case R.id.personal_friends_rl:
                markBadgeView("page_friends_fragment");
                intent.putExtra("sub_favorite_fragment", "page_friends_fragment");
                break;
            case R.id.personal_area_rl:
                intent.putExtra("sub_favorite_fragment", "page_support_area_fragment");
                break;
            case R.id.personal_newbie_task_rl:
                intent.putExtra("sub_favorite_fragment", "page_newbie_task_fragment");
                break;
            case R.id.personal_FAQ_rl:
                isVisitable = true;
                intent.putExtra("sub_favorite_fragment", "page_FAQ_fragment");
                break;
            case R.id.personal_about_rl:
                isVisitable = true;
                intent.putExtra("sub_favorite_fragment", "page_about_fragment");
                break;
            case R.id.personal_setting_rl:
                isVisitable = false;
                intent.putExtra("sub_favorite_fragment", "page_system_setting_fragment");
                break;
            case R.id.personal_feedback_rl:
                intent.putExtra("sub_favorite_fragment", "page_feedback_fragment");
                break;
            case R.id.personal_customer_service_rl:
                callPhone();
                return;
            case R.id.personal_customer_service_rl_o:
                // Orders open a separate activity but still need a login, because isVisitable
                // stays false.
                intent = new Intent(getActivity(), OrderActivity.class);
                break;


            // An unknown id still reaches the launch below, with no page extra.
            default:
                Log.e(TAG, "default click");
                break;
        }

        // The gate runs after the switch, so badge clearing in the cases above is attempted even
        // for users who are then sent to login.
        if (!isVisitable && !isLogin) {
            goLogin();
        } else {
            startActivity(intent);
        }
    }

    private void callPhone() {
        String tip = "请联系流量哆哆官方QQ号： ";
        String phone = "1000000001 ";
        SpannableString ss = new SpannableString(tip + phone);
        // The bold and colour spans both run from tip.length() to the end of the text, so only the
        // trailing contact number is styled.
        ss.setSpan(new StyleSpan(Typeface.BOLD), tip.length(), ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#007AFF")), tip.length(), ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The dialog cannot be closed by tapping outside, only by its buttons.
        new AlertDialog.Builder(getHoldingActivity())
                .setTitle("客服电话")
                .setMessage(ss)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setNegativeButton(R.string.chance, null)
                .setCancelable(false)
                .show();
    }


    private void getBeanCount() {
        // The reply only updates the stored user (see GET_BEAN); the on-screen total comes from
        // initInfo or the onResume request.
        Request<String> request = NoHttp.createStringRequest(AppConfig.getUrlGetbean(bean.getUid()), RequestMethod.GET);
        request(GET_BEAN, request, this, true, false);
    }

    private void requestData(int what, String mUId) {
        Request<String> request = null;
        // Only WHAT_GET_USER_MELNODEX_DOU builds a request; for any other code request stays null
        // and nothing is sent.
        switch (what) {
            case WHAT_GET_USER_MELNODEX_DOU:
                request = NoHttp.createStringRequest(
                        AppConfig.getRequsetUrl("GetUserMelnodexDou") + "?uid=" + mUId, RequestMethod.GET);
                break;
        }

        if (request != null) {
            request(what, request, this, true, false);
        }
    }


    private void getUserHomeCount() {
        // The reply fills the favourite, mail, message and order counts under GET_USER_COUNT.
        Request<String> request = NoHttp.createStringRequest(PersonalConfig.getUrlGetUserCenterCount(bean.getUid()), RequestMethod.GET);
        request(GET_USER_COUNT, request, this, true, false);
    }


    @Override
    public void onSucceed(int what, String data, String msg) {
        switch (what) {
            case WHAT_GET_USER_MELNODEX_DOU:
                // The body is a JSON string literal, so Gson strips its quotes before the text is
                // shown.
                personalTotalBeanTv.setText(new Gson().fromJson(data, String.class));

                break;
            case GET_BEAN:
                // Here the quotes are stripped by hand instead; a body of "120", quotes included,
                // becomes 120. The stored user is rewritten only when that value differs, and no
                // view is updated here.
                String beanCount = data.replaceAll("\"", "");
                UserInfo userInfo = SPU.getInstance().getUserInfo(getContext());
                if (userInfo != null && !beanCount.equals(userInfo.getMelnoDexDou())) {
                    userInfo.setMelnoDexDou(beanCount);
                    SPU.getInstance().setUserInfo(getContext(), userInfo);
                }
                break;
            case GET_BADGE:
                Type type = new TypeToken<BadgeGetBean>() {
                }.getType();
                // This local bean shadows the profile field of the same name within this case.
                // Server counts map to badges as follows: comments to message, messages to mail,
                // fans to friends, collections to QA, and cards to the card badge.
                BadgeGetBean bean = new Gson().fromJson(data, type);
                badgeManager.refresh("page_message_fragment", bean.getCommentCount());
                badgeManager.refresh("page_mail_fragment", bean.getMessageCount());
                badgeManager.refresh("page_friends_fragment", bean.getFansCount());
                badgeManager.refresh("page_QA_fragment", bean.getCollectionCount());
                badgeManager.refresh("page_melnodex", bean.getCardCount());
                break;
            case POST_BADGE:
                Log.i(TAG, "badge mark read success");
                break;
            case GET_USER_COUNT:
                Type countType = new TypeToken<UserCountBean>() {
                }.getType();
                UserCountBean countBean = new Gson().fromJson(data, countType);
                // String.valueOf turns each count into text for its count view.
                personalFavoriteNumTv.setText(String.valueOf(countBean.getCollection()));
                personalMailNumTv.setText(String.valueOf(countBean.getMail()));
                personalMessageNumTv.setText(String.valueOf(countBean.getMessage()));
                personal_mail_num_tv_ding.setText(String.valueOf(countBean.getOutstandingOrder()));//订单数量

                break;
        }
    }

    @Override
    public void onFailed(int what, String data, String msg) {
        // Failures are only logged with their request code, so the views keep their previous
        // values.
        Logger.e(String.valueOf(what), data);
    }

    /**
     * Sticky, so an event posted while this fragment was not registered arrives on the next
     * onStart. refresh_info and refresh_img remove their sticky event so it is handled once.
     * bean_changed is left in place, so it requests the bean total again on each later register.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void ononMoonStickyEvent(MessageEvents events) {
        Logger.i("ModifyInfoBean : \n " + events.getEventsType());
        switch (events.getEventsType()) {
            case "refresh_info":
                EventBus.getDefault().removeStickyEvent(events);
                // loadInfo must run before initInfo so that the newly stored user is what gets
                // displayed.
                loadInfo();
                initInfo();
                break;
            case "bean_changed":
                getBeanCount();
                break;
            case "refresh_img":
                // bean is reloaded first because loadImage reads the avatar path from it.
                bean = PersonalGetInfo.getInstance().getInfoBean();
                EventBus.getDefault().removeStickyEvent(events);
                loadImage();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches the displayed bean total again on each resume when a stored id exists.
        String uid = SPU.getInstance().getMelnoDexId(getContext());
        if (uid != null && !uid.equals("")) {
            requestData(WHAT_GET_USER_MELNODEX_DOU, uid);
        }
        // onPageStart here pairs with onPageEnd in onPause to time this page for analytics.
        MobclickAgent.onPageStart("wode"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("wode");
    }


    /**
     * Crops a bitmap to a centred square and paints it as a circle, with an optional stroke
     * border. With the one-argument constructor mBorderPaint stays null and mBorderWidth stays 0,
     * so no border is drawn.
     */
    public static class GlideCircleTransform extends BitmapTransformation {

        private Paint mBorderPaint;
        private float mBorderWidth;

        public GlideCircleTransform(Context context) {
            super(context);
        }

        public GlideCircleTransform(Context context, int borderWidth, int borderColor) {
            super(context);
            // The border width is given in dp and converted with the system density; 1 at density
            // 2.0 gives a 2 px stroke.
            mBorderWidth = Resources.getSystem().getDisplayMetrics().density * borderWidth;

            mBorderPaint = new Paint();
            mBorderPaint.setDither(true);
            mBorderPaint.setAntiAlias(true);
            mBorderPaint.setColor(borderColor);
            mBorderPaint.setStyle(Paint.Style.STROKE);
            mBorderPaint.setStrokeWidth(mBorderWidth);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            return circleCrop(pool, toTransform);

        }

        /**
         * Example: a 200x150 source with a 2 px border gives size (int)(150 - 1) = 149, x = 25, y
         * = 0. The circle radius is 74.5 and the border radius 73.5, so the stroke's outer edge
         * meets the bitmap edge.
         */
        private Bitmap circleCrop(BitmapPool pool, Bitmap source) {
            if (source == null) return null;

            int size = (int) (Math.min(source.getWidth(), source.getHeight()) - (mBorderWidth / 2));
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;

            Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
            // A pooled bitmap of the right size is reused when the pool has one; otherwise a new
            // ARGB_8888 bitmap is created.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // The CLAMP shader fills the drawn circle with the squared image, and anti-aliasing
            // smooths its edge.
            paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            if (mBorderPaint != null) {
                float borderRadius = r - mBorderWidth / 2;
                canvas.drawCircle(r, r, borderRadius, mBorderPaint);
            }

            return result;
        }

        @Override
        public String getId() {
            // Glide uses this string in its cache key. It is the class name alone, so it does not
            // change with the border width or colour.
            return getClass().getName();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // ButterKnife binds once super has returned the inflated root; the Unbinder kept here is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void goLogin() {
        // Confirm opens the login page in password mode, the same target as the logged-out panel
        // in onClick; cancel only dismisses the dialog.
        new AlertDialog.Builder(getContext())
                .setTitle(getString(R.string.login_or_register))
                .setMessage(R.string.unlogin_exchange_tip)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(getActivity(), LoginAndRegisterActivity.class);
                        intent.putExtra("page", LoginAndRegisterActivity.LOGIN_FOR_Password);
                        startActivity(intent);
                    }
                }).show();
    }

    private ReBroadcastReceiver reBroadcastReceiver;

    private void RegisterBroadcastReceiver() {
        reBroadcastReceiver = new ReBroadcastReceiver();
        // Registers on the host activity for the DUODUOKAQUAN action; the matching unregister in
        // onDestroy also goes through getActivity.
        IntentFilter intentFilter = new IntentFilter("DUODUOKAQUAN");
        getActivity().registerReceiver(reBroadcastReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(reBroadcastReceiver);

    }

    /**
     * Any matching broadcast clears the card badge through markBadgeView, which does nothing when
     * logged out or when that badge is hidden.
     */
    class ReBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            markBadgeView("page_melnodex");
        }
    }


}
