/*
 * Shows the signed-in user's personal home page: avatar, background, name, id, bean total, the
 * fan, attention and log counts, and a paged list of the user's log entries. initView sets up the
 * list and the host activity's edit arrow, fills the header from the shared ModifyInfoBean and the
 * stored UserInfo, then sends the count request and the first page of logs. Responses return
 * through onSucceed and onFailed, keyed by request code. The isFirstLoad, isRefresh and
 * isLoadModer flags, set by the list callbacks, decide whether a logs response replaces or extends
 * the list and which list state to finish. A sticky refresh_info event reloads the header while
 * the fragment is started.
 */
package com.torbeto.fragment.personal;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torbeto.R;
import com.torbeto.adapter.personal.PHomeDynamicsAdapter;
import com.torbeto.base.BaseFragment;
import com.torbeto.config.PersonalConfig;
import com.torbeto.entity.UserInfo;
import com.torbeto.entity.personal.data.HomeDynamicBean;
import com.torbeto.entity.personal.data.ModifyInfoBean;
import com.torbeto.entity.personal.data.UserCountBean;
import com.torbeto.entity.personal.manager.MessageEvents;
import com.torbeto.entity.personal.manager.PersonalGetInfo;
import com.torbeto.net.OnHiHttpListener;
import com.torbeto.util.DateUtils;
import com.torbeto.util.SPU;
import com.torbeto.view.personal.PersonalSSPageActivity;
import com.torbeto.widget.Tip;
import com.torbeto.widget.personal.ListViewDecoration;
import com.torbeto.widget.personal.PRefreshHeader;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PHomeFragment extends BaseFragment implements OnHiHttpListener ,OnRefreshListener, OnLoadMoreListener, View.OnClickListener {

    /**
     * Request codes sent with each request and matched in onSucceed and onFailed, so the count
     * response can be told apart from the logs response.
     */
    private static final int GET_USER_COUNT = 1059;
    private static final int GET_USER_LOGS = 4116;
    @BindView(R.id.personal_home_background)
    ImageView personalHomeBackground;
    @BindView(R.id.personal_home_icon_iv)
    ImageView personalHomeIconIv;
    @BindView(R.id.personal_home_name_iv)
    ImageView personalHomeNameIv;
    @BindView(R.id.personal_home_name_tv)
    TextView personalHomeNameTv;
    @BindView(R.id.personal_home_id_tv)
    TextView personalHomeIdTv;
    @BindView(R.id.personal_home_total_bean_iv)
    ImageView personalHomeTotalBeanIv;
    @BindView(R.id.personal_home_total_bean_tv)
    TextView personalHomeTotalBeanTv;
    @BindView(R.id.personal_home_fl)
    FrameLayout personalHomeFl;
    @BindView(R.id.personal_home_base_info_rl)
    LinearLayout personalHomeBaseInfoRl;
    @BindView(R.id.personal_home_fans_num_tv)
    TextView personalHomeFansNumTv;
    @BindView(R.id.personal_home_fans_tv)
    TextView personalHomeFansTv;
    @BindView(R.id.personal_home_fans_rl)
    RelativeLayout personalHomeFansRl;
    @BindView(R.id.personal_home_attention_num_tv)
    TextView personalHomeAttentionNumTv;
    @BindView(R.id.personal_home_attention_tv)
    TextView personalHomeAttentionTv;
    @BindView(R.id.personal_home_attention_rl)
    RelativeLayout personalHomeAttentionRl;
    @BindView(R.id.personal_home_interaction_num_tv)
    TextView personalHomeInteractionNumTv;
    @BindView(R.id.personal_home_interaction_tv)
    TextView personalHomeInteractionTv;
    @BindView(R.id.personal_home_interaction_rl)
    RelativeLayout personalHomeInteractionRl;
    @BindView(R.id.personal_home_status_ll)
    RelativeLayout personalHomeStatusLl;
    @BindView(R.id.personal_home_dynamics_lv)
    LRecyclerView personalHomeDynamicsLv;
    @BindView(R.id.personal_home_ll)
    LinearLayout personalHomeLl;
    @BindView(R.id.personal_home_empty_tv)
    TextView personalHomeEmptyTv;
    /**
     * Profile data from PersonalGetInfo, read again on refresh_info events. initInfo and loadImage
     * read it, so it must be set before either runs.
     */
    private ModifyInfoBean bean;
    private Context context;
    /**
     * Log entries per page, sent with each logs request and passed to refreshComplete.
     */
    private static final int pageSize = 5;
    /**
     * One-based page number. onRefresh resets it to 1, and onLoadMore advances it before the
     * request is sent.
     */
    private int pageIndex = 1;
    /**
     * Set by onRefresh and cleared once the matching response or failure is handled.
     */
    private boolean isRefresh = false;
    /**
     * True until the first logs response or failure arrives, and set again by a tap on the empty
     * text. On a first load the list is cleared, and on failure the list is swapped for the empty
     * text.
     */
    private boolean isFirstLoad = true;
    /**
     * Set by onLoadMore. The next logs response ends the load-more footer, and a failure marks the
     * list as having no more pages.
     */
    private boolean isLoadModer = false;
    private PHomeDynamicsAdapter dynamicsAdapter;
    /**
     * Holds entries across pages. bindDynamics appends to it and hands the whole list to the
     * adapter each time.
     */
    private ArrayList<HomeDynamicBean> arrayList;


    @Override
    public void onStart() {
        // Registering in onStart and unregistering in onStop means events arrive only while the
        // fragment is started. Because the subscriber is sticky, the last posted MessageEvents is
        // delivered right after registration.
        EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_home;
    }


    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The context is cached for later use in callbacks, image loading and intents.
        context = getContext();
        bean = PersonalGetInfo.getInstance().getInfoBean();
        dynamicsAdapter = new PHomeDynamicsAdapter(context);
        LRecyclerViewAdapter viewAdapter = new LRecyclerViewAdapter(dynamicsAdapter);
        personalHomeDynamicsLv.setRefreshHeader(new PRefreshHeader(getContext()));
        personalHomeDynamicsLv.setAdapter(viewAdapter);
        personalHomeDynamicsLv.setHasFixedSize(true);
        personalHomeDynamicsLv.setLoadMoreEnabled(true);
        personalHomeDynamicsLv.setOnRefreshListener(this);
        personalHomeDynamicsLv.setPullRefreshEnabled(true);
        personalHomeDynamicsLv.setOnLoadMoreListener(this);
        personalHomeDynamicsLv.setFooterViewColor(R.color.text_gray, R.color.text_gray, R.color.white);
        personalHomeDynamicsLv.setLoadingMoreProgressStyle(25);
        personalHomeDynamicsLv.setLayoutManager(new LinearLayoutManager(getContext()));
        personalHomeDynamicsLv.addItemDecoration(new ListViewDecoration(getContext()));
        personalHomeDynamicsLv.setFooterViewHint(getString(R.string.loading_message), getString(R.string.no_more_message), getString(R.string.network_error));
        // The edit arrow lives in the host activity's layout, not in this fragment's, so it is
        // looked up through getActivity and made visible here. It opens the modify-info page.
        ImageView goModifyIv = (ImageView) getActivity().findViewById(R.id.personal_arrow_home_iv);
        goModifyIv.setVisibility(View.VISIBLE);
        goModifyIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PersonalSSPageActivity.class);
                intent.putExtra("sub_favorite_fragment", "page_modify_info_fragment");
                startActivity(intent);
            }
        });
        // The header is filled first from local data, then the counts and the first page of logs
        // are requested. Both requests pass isFirstLoad, which is still true at this point.
        initInfo();
        getUserHomeCount();
        getUserLogs();
    }

    /**
     * Sex "0" selects the male icon, and any other value selects the female icon. The id and bean
     * total come from the stored UserInfo rather than from the profile bean.
     */
    private void initInfo() {
        loadImage();
        String sex = bean.getSex();
        personalHomeNameTv.setText(bean.getNickname());
        if (sex.equals("0")) {
            personalHomeNameIv.setImageResource(R.drawable.personal_male);
        } else {
            personalHomeNameIv.setImageResource(R.drawable.personal_female);
        }
        UserInfo userInfo = SPU.getInstance().getUserInfo(context);
        personalHomeIdTv.setText(userInfo.getMelnoDexID());
        personalHomeTotalBeanTv.setText(userInfo.getMelnoDexDou());
        personalHomeFl.setVisibility(View.VISIBLE);
    }

    private void getUserHomeCount() {
        ModifyInfoBean bean = PersonalGetInfo.getInstance().getInfoBean();
        Request<String> request = NoHttp.createStringRequest(PersonalConfig.getUrlGetUserHomeCount(bean.getUid()), RequestMethod.GET);
        request(GET_USER_COUNT, request, this, true, isFirstLoad);
    }

    private void getUserLogs() {
        ModifyInfoBean bean = PersonalGetInfo.getInstance().getInfoBean();
        // Today's date is sent along with the page size and page index.
        String date = DateUtils.getDay(System.currentTimeMillis());
        Request<String> request = NoHttp.createStringRequest(PersonalConfig.getUrlGetUserLogs(bean.getUid(), pageSize, pageIndex, date), RequestMethod.GET);
        request(GET_USER_LOGS, request, this, true, isFirstLoad);
    }

    /**
     * Parses one page of logs and merges it into arrayList. A refresh or a first load clears the
     * list first, so the page replaces what was shown; otherwise entries are appended after the
     * earlier pages.
     */
    private void bindDynamics(String logs) {
        if (arrayList == null) {
            arrayList = new ArrayList<>();
        }
        if (isRefresh) {
            arrayList.clear();
            isRefresh = false;
            // Ends the pull-to-refresh header for this page.
            personalHomeDynamicsLv.refreshComplete(pageSize);
        }
        if (isFirstLoad) {
            arrayList.clear();
        }
        if (isLoadModer) {
            // Ends the load-more footer state for this page.
            personalHomeDynamicsLv.refreshComplete(pageSize);
            isLoadModer = false;
        }
        Type type = new TypeToken<ArrayList<HomeDynamicBean>>() {
        }.getType();
        ArrayList<HomeDynamicBean> userLogs = new Gson().fromJson(logs, type);
        for (HomeDynamicBean bean : userLogs) {
            // Text before the first comma (ASCII or full-width) becomes the title
            if (bean.getContent().contains(",")) {
                // For example, "Trip,went out" gives the title "Trip" and the content "went out".
                // The ASCII comma is tested first, so it wins even when a full-width comma appears
                // earlier in the text.
                int index = bean.getContent().indexOf(",");
                bean.setTitle(bean.getContent().substring(0, index));
                bean.setContent(bean.getContent().substring(index + 1, bean.getContent().length()));
            } else if (bean.getContent().contains("，")) {
                int index = bean.getContent().indexOf("，");
                bean.setTitle(bean.getContent().substring(0, index));
                bean.setContent(bean.getContent().substring(index + 1, bean.getContent().length()));
            } else {
                // With no comma of either kind, the whole text is used as the title and the
                // content is left as it is.
                bean.setTitle(bean.getContent());
            }
            bean.setOrigin(getString(R.string.user_log));
            // The add time is formatted and converted to a display string, and the shape of that
            // string picks one of the three cases below.
            String formatted = DateUtils.converTime(DateUtils.formatDate(bean.getAddtime()));
            String month;
            String day;
            // A string containing 月 takes the day and month from the parsed date. Calendar months
            // are zero-based, so MONTH 2 becomes "3月". The shown time becomes everything from the
            // first space on, including the leading space.
            if (formatted.contains("月")) {
                day = String.valueOf(DateUtils.str2Calendar(DateUtils.formatDate(bean.getAddtime())).get(Calendar.DAY_OF_MONTH));
                month = String.valueOf(DateUtils.str2Calendar(DateUtils.formatDate(bean.getAddtime())).get(Calendar.MONTH) + 1) + "月";
                bean.setAddtime(formatted.substring(formatted.indexOf(" ")));
            } else if (formatted.contains(" ")) {
                // Otherwise, if the string has a space, its first two characters are used as the
                // day and the month, and the time is again cut from the first space.
                day = formatted.substring(0, 1);
                month = formatted.substring(1, 2);
                bean.setAddtime(formatted.substring(formatted.indexOf(" ")));
            } else {
                // With no space, the string is shown unchanged, and the day and month fields take
                // the fixed characters 今 and 天.
                day = "今";
                month = "天";
                bean.setAddtime(formatted);
            }
            bean.setDay(day);
            bean.setMonth(month);
            arrayList.add(bean);
        }
        // The whole accumulated list is passed to the adapter, not just the new page.
        dynamicsAdapter.setDataList(arrayList);
    }

    /**
     * Fans and attention open PersonalSSPageActivity with a string extra naming the page to show.
     * The interaction row returns before any activity is started.
     */
    @OnClick({R.id.personal_home_fans_rl, R.id.personal_home_attention_rl, R.id.personal_home_interaction_rl})
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(context, PersonalSSPageActivity.class);
        switch (view.getId()) {
            case R.id.personal_home_fans_rl:
                intent.putExtra("sub_favorite_fragment", "page_fans_fragment");
                break;
            case R.id.personal_home_attention_rl:
                intent.putExtra("sub_favorite_fragment", "page_attention_fragment");
                break;
            case R.id.personal_home_interaction_rl:
                return;
        }
        startActivity(intent);
    }

    private void loadImage() {
        String url;
        // An avatar path containing "http" is used as given, and any other path is appended to the
        // fixed server base. The background path below is always appended.
        if (bean.getImgPath().contains("http")) {
            url = bean.getImgPath();
        } else {
            url = "http://www.app-server.example/" + bean.getImgPath();
        }
        // Disk caching is turned off for both images, so neither is read from Glide's disk cache
        // when initInfo runs again after refresh_info. The avatar is cropped to a circle with a
        // 1-dp white border.
        Glide.with(context)
                .load(url)
                .error(R.drawable.personal_un_login_ic)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.personal_head_place_holder)
                .transform(new GlideCircleTransform(context, 1, context.getResources().getColor(R.color.white)))
                .into(personalHomeIconIv);

        Glide.with(context)
                .load("http://www.app-server.example/" + bean.getBimgPath())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.color.daily_gray)
                .error(R.drawable.personal_un_login_bg)
                .into(personalHomeBackground);
    }

    @Override
    public void onSucceed(int what, String data, String msg) {
        // GET_USER_COUNT fills the fans, attention and interaction counts from fans, friends and
        // log respectively.
        switch (what) {
            case GET_USER_COUNT:
                Type type = new TypeToken<UserCountBean>() {
                }.getType();
                UserCountBean countBean = new Gson().fromJson(data, type);
                personalHomeFansNumTv.setText(String.valueOf(countBean.getFans()));
                personalHomeAttentionNumTv.setText(String.valueOf(countBean.getFriends()));
                personalHomeInteractionNumTv.setText(String.valueOf(countBean.getLog()));
                break;
            case GET_USER_LOGS:
                // bindDynamics runs before isFirstLoad is cleared because it relies on that flag
                // to clear the list on a first load.
                bindDynamics(data);
                isFirstLoad = false;
                personalHomeDynamicsLv.setVisibility(View.VISIBLE);
                personalHomeEmptyTv.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onFailed(int what, String data, String msg) {
        switch (what) {
            case GET_USER_COUNT:
                // A count failure is only logged, and the count texts keep their current values.
                Logger.e(what+data);
                break;
            case GET_USER_LOGS:
                // A failed first load hides the list and shows the empty text, which can be tapped
                // to retry.
                if (isFirstLoad) {
                    personalHomeDynamicsLv.setVisibility(View.GONE);
                    personalHomeEmptyTv.setVisibility(View.VISIBLE);
                    isFirstLoad = false;
                }
                if (isRefresh) {
                    Tip.show(getContext(), R.string.none_message);
                    personalHomeDynamicsLv.refreshComplete(pageSize);
                    isRefresh = false;
                }
                if (isLoadModer) {
                    // A failed load-more stops further paging by marking the list as having no
                    // more data.
                    personalHomeDynamicsLv.setNoMore(true);
                    isLoadModer = false;
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        // A refresh restarts at page 1, and bindDynamics clears the list because isRefresh is set.
        pageIndex = 1;
        isRefresh = true;
        getUserLogs();
    }

    @Override
    public void onLoadMore() {
        // The next page number is requested, and bindDynamics appends that page to the list.
        pageIndex++;
        isLoadModer = true;
        getUserLogs();
    }

    @OnClick(R.id.personal_home_empty_tv)
    public void onClick() {
        // Retrying from the empty text sets isFirstLoad again, so a successful response clears the
        // list and shows it.
        isFirstLoad = true;
        getUserLogs();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void ononMoonStickyEvent(MessageEvents events) {
        Logger.i("ModifyInfoBean : \n " + events.getEventsType());
        // Only refresh_info events rebuild the header, after reading the shared profile again.
        if (events.getEventsType().equals("refresh_info")) {
            bean = PersonalGetInfo.getInstance().getInfoBean();
            initInfo();
        }
    }

    /**
     * A Glide transformation that center-crops a bitmap to a square and draws it as a circle, with
     * an optional stroked ring around it.
     */
    static class GlideCircleTransform extends BitmapTransformation {
        private Paint mBorderPaint;
        private float mBorderWidth;

        public GlideCircleTransform(Context context) {
            super(context);
        }

        public GlideCircleTransform(Context context, int borderWidth, int borderColor) {
            super(context);
            // The border width is given in dp and converted with the system display density. At
            // density 2, a width of 1 becomes 2 px.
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

        private Bitmap circleCrop(BitmapPool pool, Bitmap source) {
            if (source == null)
                return null;
            // Worked example: a 100x80 source with a 2-px border gives size (int)(80 - 1) = 79, x
            // = 10 and y = 0, so the middle 79x79 square is taken.
            int size = (int) (Math.min(source.getWidth(), source.getHeight()) - (mBorderWidth / 2));
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;

            Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
            // A pooled bitmap of the right size and config is reused when Glide has one; otherwise
            // a new one is allocated.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // CLAMP tiling fills the circle from the squared bitmap without repeating it.
            paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);

            // With the one-argument constructor, mBorderPaint stays null and no ring is drawn.
            if (mBorderPaint != null) {
                // A stroke is centred on its path, so the ring is pulled in by half its width to
                // stay inside the bitmap. With r of 39.5 and a 2-px border, the ring radius is
                // 38.5.
                float borderRadius = r - mBorderWidth / 2;
                canvas.drawCircle(r, r, borderRadius, mBorderPaint);
            }
            return result;
        }

        @Override
        public String getId() {
            // Glide uses this id as part of the cache key for transformed images. Because it is
            // the class name, the key does not change with the border width or color.
            return getClass().getName();
        }
    }

}
