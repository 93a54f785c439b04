/*
 * Shows the signed-in user's invite screen: a header with the invite link, its QR code and bean
 * counters, above a paged list of referred friends loaded from the server. initEvent inflates the
 * header and wires the list, then initData fills the header and fires the header requests, whose
 * replies arrive in onSucceed or onFailed keyed by the WHAT_ codes. Refresh and load-more share
 * one referee request, and shua tells onSucceed whether to replace or append the page. Tapping a
 * friend's row posts a signed claim request; its success runs a bean animation, and isAnimEnd
 * blocks further claims until the animation or a failure path clears it.
 */
package com.torbeto.fragment.main;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.torbeto.R;
import com.torbeto.adapter.YaoQingAdapter;
import com.torbeto.base.BaseFragment;
import com.torbeto.config.AppConfig;
import com.torbeto.entity.UserGiveDouForRequest;
import com.torbeto.entity.YaoQing;
import com.torbeto.net.OnHiHttpListener;
import com.torbeto.util.Md5;
import com.torbeto.util.SPU;
import com.torbeto.util.personal.AnimUtils;
import com.torbeto.util.personal.QrUtils;
import com.torbeto.widget.NewDialog;
import com.torbeto.widget.Tip;
import com.torbeto.widget.personal.RiseNumberTextView;
import com.torbeto.wxapi.WXEntryActivity;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class YaoQingFragment extends BaseFragment implements OnHiHttpListener, OnRefreshListener, View.OnClickListener, OnLoadMoreListener, YaoQingAdapter.OnClickListener {
    @BindView(R.id.rv_yao_qing)
    LRecyclerView mRvYaoQing;
    @BindView(R.id.duo_duo_dou)
    RiseNumberTextView mTvMelnoDexDou;
    /**
     * Header views, not bound by annotation because they live in the separately inflated header
     * layout; initEvent looks them up with ButterKnife.findById.
     */
    TextView mTvShareCopyUrl;
    TextView mTvShareDuo;
    TextView mTvShareNum;
    TextView mTvShareDouNum;
    TextView mTvShareGuiZe;
    TextView mTvShareBtn;
    @BindView(R.id.go_back)
    RelativeLayout mRlGoBack;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private List<YaoQing> mYaoQingList = new ArrayList<>();
    private YaoQingAdapter mYaoQingAdapter;
    private String mUId;
    /**
     * Referee paging: mPageIndex is 1-based, reset to 1 on refresh and lazy load and advanced by
     * onLoadMore; with size 10 and index 3 the query asks for the third block of ten.
     */
    private int mPageSize = 10;
    private int mPageIndex = 1;
    private View mHeaderView;
    /**
     * Passed as the last argument to the inherited request helper; only the referee and claim
     * cases assign it, always to false.
     */
    private boolean mDialog = false;
    /**
     * Request codes passed to request() and handed back as what in onSucceed and onFailed to pick
     * the handler.
     */
    private static final int WHAT_GET_USER_REFEREES = 0x01;
    private static final int WHAT_USER_GIVE_DOU = 0x02;
    private static final int WHAT_GET_USER_MELNODEX_DOU = 0x03;
    private static final int WHAT_GET_USER_TODAY = 0x04;
    private static final String TAG = YaoQingFragment.class.getSimpleName();
    /**
     * UID of the friend whose beans are being claimed, set in OnItemControlClick just before the
     * claim request reads it.
     */
    private String mFriendUId;
    ImageView mQRCode;
    private boolean isOutsideIn = false;
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_yaoqing;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // initEvent must run first because it creates mYaoQingAdapter, which is null until then.
        initEvent();
        isViewCreated = true;
        mYaoQingAdapter.setOnItemControlClickListener(this);
        // When the arguments carry the outside-page marker, data loads at once and the back button
        // is shown; otherwise loading is left to lazyLoadData.
        if (getArguments() != null){
            if ("outside_page_key".equals(getArguments().getString("page_invite_friends_fragment"))) {
                initData();
                mRlGoBack.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void lazyLoadData() {
        // Restarts from the first page in replace mode and re-enables load-more, which an earlier
        // empty or failed page may have turned off; the isViewCreated check skips this when called
        // before initView has built the list.
        mPageIndex = 1;
        if (isViewCreated) {
            mLRecyclerViewAdapter.notifyDataSetChanged();
            if (mYaoQingList.size() > 0){
                mYaoQingList.clear();
            }
            shua="1";
            mRvYaoQing.setNoMore(false);
            initData();
        }
    }

    private void initEvent() {
        // The header is inflated on its own and added to the wrapping adapter, so it scrolls with
        // the list and takes an adapter position ahead of the referee rows.
        mHeaderView = LayoutInflater.from(getHoldingActivity()).inflate(R.layout.header_yao_qing, null);
        mQRCode = ButterKnife.findById(mHeaderView, R.id.share_qr_code);
        mTvShareCopyUrl = ButterKnife.findById(mHeaderView, R.id.share_copy_url);
        mTvShareBtn = ButterKnife.findById(mHeaderView, R.id.share_btn);
        mTvShareNum = ButterKnife.findById(mHeaderView, R.id.share_num);
        mTvShareDuo = ButterKnife.findById(mHeaderView, R.id.share_dou);
        mTvShareGuiZe = ButterKnife.findById(mHeaderView, R.id.share_guize);
        mTvShareDouNum = ButterKnife.findById(mHeaderView, R.id.share_dou_num);
        mYaoQingAdapter = new YaoQingAdapter(getHoldingActivity(), R.layout.item_recycler_view_yao_qing, mYaoQingList);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mYaoQingAdapter);
        mLRecyclerViewAdapter.addHeaderView(mHeaderView);
        ((SimpleItemAnimator) mRvYaoQing.getItemAnimator()).setSupportsChangeAnimations(false);
        mRvYaoQing.setLayoutManager(new LinearLayoutManager(getHoldingActivity()));
        mRvYaoQing.setAdapter(mLRecyclerViewAdapter);
        mRvYaoQing.setOnRefreshListener(this);
        mRvYaoQing.setOnLoadMoreListener(this);
        mRvYaoQing.setFooterViewColor(R.color.text_gray, R.color.text_gray, R.color.white);
        mRvYaoQing.setFooterViewHint(getString(R.string.loading_message), getString(R.string.no_more_friends), getString(R.string.network_error));
        mRlGoBack.setOnClickListener(this);
        mTvShareCopyUrl.setOnClickListener(this);
        mTvShareBtn.setOnClickListener(this);
        mTvShareGuiZe.setOnClickListener(this);
        // Long press copies the invite URL built from mUId to the clipboard, separately from the
        // tap handler registered above.
        mTvShareCopyUrl.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                myClipboard = (ClipboardManager) getHoldingActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                myClip = ClipData.newPlainText("text","http://www.invite-share.example/OAuth/Index?uid="+mUId);
                myClipboard.setPrimaryClip(myClip);
                Tip.show(getHoldingActivity(),"复制成功");
                return true;
            }
        });
    }

    private void initData() {
        // The UID from shared preferences decides the path: with one, the link is built from it
        // and three requests go out; without one, only the bare site link is shown and no request
        // is sent.
        mUId = SPU.getInstance().getMelnoDexId(getHoldingActivity());
        // Counters are zeroed first so stale values do not stay visible while replies are pending.
        mTvShareNum.setText("0");
        mTvShareDuo.setText("0");
        mTvMelnoDexDou.setText("0");
        mTvShareDouNum.setText("0");
        String qrPath=SPU.getInstance().getQRImgUrl(getHoldingActivity());
        if(mUId!=null&&!"".equals(mUId)) {
            mTvShareCopyUrl.setText(String.valueOf("http://www.invite-share.example/OAuth/Index?uid=" + mUId));
            requestData(WHAT_GET_USER_MELNODEX_DOU);
            requestData(WHAT_GET_USER_REFEREES);
            requestData(WHAT_GET_USER_TODAY);
        }else{
            // The site URL is put in qrPath so the file check below fails and a QR code is
            // generated for the bare link.
            qrPath="http://www.invite-share.example/";
            mTvShareCopyUrl.setText(qrPath);
        }
        // A stored QR image file is reused if it exists; otherwise QrUtils encodes the text now
        // shown in the copy-URL view and loadQR runs from its created callback with the new path.
        if(!new File(qrPath).exists()){
         QrUtils qrUtils=new QrUtils(getHoldingActivity());
           qrUtils.createQr(mTvShareCopyUrl.getText().toString());
            qrUtils.setOnQRCreatedListener(new QrUtils.onQRCreatedListener() {
                @Override
                public void onCreated(String qrPath) {
                    loadQR(qrPath);
                }
            });
        }else{
            loadQR(qrPath);
        }
    }
    private void loadQR(String qr){
        // Disk caching is off, so each call reads the current image file; the same placeholder
        // covers loading and error.
        Glide.with(this).load(qr)
                .placeholder(R.drawable.personal_large_place_holder)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.drawable.personal_large_place_holder)
                .into(mQRCode);
    }

    /**
     * Builds one request per code; an unknown code leaves request null and is dropped by the check
     * below.
     */
    private void requestData(int what) {
        Request<String> request = null;
        switch (what) {
            case WHAT_GET_USER_REFEREES:
                mDialog = false;
                // Query example: uid abc, size 10, page 2 gives ?uid=abc&pagesize=10&pageindex=2.
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("getUserReferees") + "?uid=" + mUId + "&pagesize="
                        + mPageSize + "&pageindex=" + mPageIndex, RequestMethod.GET);
                break;
            case WHAT_USER_GIVE_DOU:
                mDialog = false;
                UserGiveDouForRequest giveDou = new UserGiveDouForRequest();
                giveDou.setUid(mUId);
                giveDou.setFid(mFriendUId);
                giveDou.setNoncestr(AppConfig.getRandom());
                // The sign is the MD5 of uid, friend UID, nonce and a fixed suffix joined in that
                // order, so the nonce hashed here must be the one sent in the body.
                giveDou.setSign(Md5.GetMD5Code(mUId + mFriendUId + giveDou.getNoncestr() + "YOUR_SIGN_SALT"));
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("UserGiveDou"), RequestMethod.POST);
                Logger.e(new Gson().toJson(giveDou));
                // The whole object, sign included, is sent as the JSON body.
                request.setDefineRequestBodyForJson(new Gson().toJson(giveDou));
                break;
            case WHAT_GET_USER_MELNODEX_DOU:
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("GetUserMelnodexDou") + "?uid=" + mUId, RequestMethod.GET);
                break;
            case WHAT_GET_USER_TODAY:
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("GetUserToday") + "?uid=" + mUId, RequestMethod.GET);
                break;
            default:
                break;
        }
        if (request != null) {
            // The inherited helper sends the request with this fragment as listener, so the reply
            // comes back to onSucceed or onFailed with the same what code.
            request(what, request, this, true, mDialog);
        }
    }

    @Override
    public void onSucceed(int what, String data, String msg) {
        switch (what) {
            case WHAT_GET_USER_REFEREES:
                try {
                    JSONObject jo = new JSONObject(data);
                    // The page is read from the apiUserReferees field; Num, the total shown in the
                    // header, is read only in replace mode.
                    List<YaoQing> referees = YaoQing.arrayYaoQingFromData(jo.getString("apiUserReferees"));
                    // Replace mode ("1"): a non-empty page replaces the list, and an empty first
                    // page turns off load-more. Append mode adds the page to the end.
                    if (shua.equals("1")) {
                        if (referees.size() > 0) {
                            mYaoQingList.clear();
                        } else {
                            mRvYaoQing.setNoMore(true);
                            mRvYaoQing.refreshComplete(mPageSize);
                            mLRecyclerViewAdapter.notifyDataSetChanged();
                        }
                        mYaoQingList.addAll(referees);
                        mRvYaoQing.refreshComplete(mPageSize);
                        mLRecyclerViewAdapter.notifyDataSetChanged();
                        mTvShareNum.setText("" + jo.getString("Num"));
                    }else{
                        mYaoQingList.addAll(referees);
                        mRvYaoQing.refreshComplete(mPageSize);
                        mLRecyclerViewAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case WHAT_USER_GIVE_DOU:
                try {
                    // Claims stay locked until the animation's end callback or a fallback below
                    // sets isAnimEnd back to true.
                    isAnimEnd = false;
                    boolean isAnimFailed = false;
                    try {
                        if (startTextView != null && startImageView != null) {
                            // The tapped row's bean count is the amount moved: with 5 showing,
                            // animText is called with 5 on the top counter and -5 on the row's
                            // counter, while a bean image flies from the row to the top icon.
                            int count = Integer.parseInt(startTextView.getText().toString());
                            AnimUtils animUtils = new AnimUtils();
                            animUtils.LargeOnly(getHoldingActivity(), fragmentYaoqingRl, yaoqingTopBean);
                            animUtils.beanIncrease(getHoldingActivity(), fragmentYaoqingRl, startImageView, yaoqingTopBean);
                            animUtils.animText(mTvMelnoDexDou, count);
                            animUtils.animText(startTextView, -count);
                            animUtils.setOnAnimListener(new AnimUtils.onAnimListener() {
                                @Override
                                public void onEnd() {
                                    isAnimEnd = true;
                                    requestData(WHAT_GET_USER_REFEREES);
                                    requestData(WHAT_GET_USER_TODAY);
                                }
                            });
                        } else {
                            isAnimFailed = true;
                        }
                    } catch (Exception e) {
                        isAnimFailed = true;
                    }
                    // Fallback when the row views were not captured or the count did not parse:
                    // unlock claims, show a notice dialog and reload the header through initData.
                    if (isAnimFailed) {
                        isAnimEnd = true;
                        JSONObject jo = new JSONObject(data);
                        mTvShareDuo.setText(jo.optString(""));
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setTitle("哆哆提示").setMessage("您已领取邀请好友所获哆哆豆！").show();
                        initData();
                    }
                } catch (JSONException e) {
                    isAnimEnd = true;
                    e.printStackTrace();
                }
                break;
            case WHAT_GET_USER_MELNODEX_DOU:
                // The reply body is parsed by Gson as a JSON string, and that string becomes the
                // counter text.
                mTvMelnoDexDou.setText(new Gson().fromJson(data, String.class));
                break;
            case WHAT_GET_USER_TODAY:
                try {
                    JSONObject jo = new JSONObject(data);
                    // Shows today's beans and how many remain before the daily cap: DouMax 50 and
                    // DouToday 12 show 12 and 38.
                    mTvShareDuo.setText(jo.getInt("DouToday") + "");
                    mTvShareDouNum.setText((jo.getInt("DouMax") - jo.getInt("DouToday") + ""));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onFailed(int what, String data, String msg) {
        switch (what) {
            case WHAT_GET_USER_REFEREES:
                // A failed page turns off load-more, and refreshComplete stops the refresh
                // indicator.
                mRvYaoQing.setNoMore(true);
                mRvYaoQing.refreshComplete(mPageSize);
                mLRecyclerViewAdapter.notifyDataSetChanged();
                break;
            case WHAT_USER_GIVE_DOU:
                // Unlocks claims so another row can be tapped.
                isAnimEnd = true;
                Tip.show(getContext(),"此哆哆豆已领取完成");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_back:
                getHoldingActivity().finish();
                break;
            case R.id.share_btn:
                // Opens the bottom share sheet.
                showfenxaing();
                break;
            case R.id.share_guize:
                NewDialog guizeDialog = new NewDialog();
                guizeDialog.setmTitle("邀请规则");
                guizeDialog.setmContent("通过微信扫一扫用户的二维码，操作相应步骤完成邀请<br><br>用户可以获得邀请好友每日获得哆豆的5%作为奖励<br><br>没有进行手机认证的好友无法活的其奖励<br><br>赶快点击分享按钮去分享吧～\n");
                guizeDialog.show(getFragmentManager(), "PanelDialogFragment");
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // Switches to append mode and advances to the next page before requesting it.
        shua="2";
        mPageIndex++;
        requestData(WHAT_GET_USER_REFEREES);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh clears the list and restarts at page 1 in replace mode before requesting
        // referees; when a UID is known the header counters are requested too.
        shua="1";
        if (mYaoQingList.size() > 0) {
            mYaoQingList.clear();
        }
        mLRecyclerViewAdapter.notifyDataSetChanged();
        mPageIndex = 1;
        requestData(WHAT_GET_USER_REFEREES);
        if(mUId!=null&&!"".equals(mUId)) {
            requestData(WHAT_GET_USER_MELNODEX_DOU);
            requestData(WHAT_GET_USER_REFEREES);
            requestData(WHAT_GET_USER_TODAY);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are reported to analytics as a pair around resume and pause under the
        // same page name.
        MobclickAgent.onPageStart("yaoqing");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("yaoqing");
    }

    /**
     * Root layout that hosts the flying-bean animation from a tapped row to yaoqingTopBean.
     */
    @BindView(R.id.fragment_yaoqing_rl)
    RelativeLayout fragmentYaoqingRl;
    private View inflate;
    private Dialog dialog;
        TextView quxaio;
        ImageView weixin, weixinp;

        /**
         * Each call builds a new bottom-aligned dialog with two share targets and a cancel button;
         * both targets open WXEntryActivity with the same title, content and invite URL, differing
         * only in the way and type extras. The UID is re-read from preferences at click time
         * rather than taken from mUId.
         */
        public void showfenxaing() {
            dialog = new Dialog(getActivity(), R.style.ActionSheetDialogStyle);
            inflate = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_layout, null);
            weixin = inflate.findViewById(R.id.weixin);
            weixinp = inflate.findViewById(R.id.weixinp);
            quxaio = inflate.findViewById(R.id.quxaio);
            weixin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String uid= SPU.getInstance().getMelnoDexId(getContext());
                    Intent shareIntent = new Intent(getContext(),WXEntryActivity.class);
                    shareIntent.putExtra("way", 0);
                    shareIntent.putExtra("type", 1);
                    shareIntent.putExtra("img", "");
                    shareIntent.putExtra("title", "流量哆哆");
                    shareIntent.putExtra("content", "哆哆在手，流量无忧！");
                    shareIntent.putExtra("Url", "http://www.invite-share.example/OAuth/Index?uid="+uid);
                    startActivity(shareIntent);
                    getHoldingActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            });
            weixinp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String uid= SPU.getInstance().getMelnoDexId(getContext());
                    Intent shareIntent = new Intent(getContext(), WXEntryActivity.class);
                    shareIntent.putExtra("way", 1);
                    shareIntent.putExtra("type", 0);
                    shareIntent.putExtra("img", "");
                    shareIntent.putExtra("title", "流量哆哆");
                    shareIntent.putExtra("content", "哆哆在手，流量无忧！");
                    shareIntent.putExtra("Url","http://www.invite-share.example/OAuth/Index?uid="+uid);
                    startActivity(shareIntent);
                    getHoldingActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            });
            quxaio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setContentView(inflate);
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.y = 20;//设置Dialog距离底部的距离
            dialogWindow.setAttributes(lp);
            dialog.show();

        }

    private ClipData myClip;

    private ClipboardManager myClipboard;
    /**
     * Views of the row being claimed, captured in OnItemControlClick and read by the claim success
     * handler to drive the animation.
     */
    private ImageView startImageView;
    private RiseNumberTextView startTextView;
    @BindView(R.id.yaoqing_top_bean)
    ImageView yaoqingTopBean;
    /**
     * Paging mode read by the referee handler: "1" replaces the list, "2" appends.
     */
    private String shua="1";
    /**
     * False while a claim request or its animation is in progress; OnItemControlClick ignores taps
     * until it is true again.
     */
    private boolean isAnimEnd = true;

    @Override
    public void OnItemControlClick(int pos) {
        // Adapter positions run two ahead of the data list, so position 2 maps to index 0, the
        // first referee.
        YaoQing yaoQing = mYaoQingAdapter.getDatas().get(pos - 2);
        // Only friends whose UType is "0" can be claimed; others get a not-registered notice.
        if (yaoQing.getUType().equals("0")) {
            if (isAnimEnd) {
                mFriendUId = yaoQing.getUID();
                // The row's bean icon and count views are captured now, while the tapped row is
                // laid out, for the success animation.
                startImageView = mRvYaoQing.getLayoutManager().findViewByPosition(pos).findViewById(R.id.item_dou);
                startTextView = mRvYaoQing.getLayoutManager().findViewByPosition(pos).findViewById(R.id.item_dou_num);
                requestData(WHAT_USER_GIVE_DOU);
                mRvYaoQing.forceToRefresh();
                mRvYaoQing.refreshComplete(mPageSize);
                mLRecyclerViewAdapter.notifyDataSetChanged();
            }
        } else {
            Tip.show(getHoldingActivity(), "您的好友还未注册");
        }
    }
}
