/*
 * Drives the bean exchange screen. initData reads the stored user id and phone from SPU and picks
 * one of three display states: no id, id without phone, or both present. In the last state it
 * derives an operator code from the phone prefix and sends the product-list and bean-balance
 * requests. Replies come back through onSucceed, keyed by the request codes, which refill
 * mFlowList, preselect a product and store the balance in beanCount. Submit compares beanCount
 * with the shown price, then either confirms and posts the exchange or offers to buy the shortfall
 * in 500-bean steps.
 */
package com.torbeto.fragment.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.torbeto.R;
import com.torbeto.adapter.FlowAdapter;
import com.torbeto.base.BaseFragment;
import com.torbeto.config.AppConfig;
import com.torbeto.entity.Flow;
import com.torbeto.entity.FlowDuiHuanForRequest;
import com.torbeto.net.OnHiHttpListener;
import com.torbeto.util.DataUtils;
import com.torbeto.util.Md5;
import com.torbeto.util.SPU;
import com.torbeto.view.JingXiGouActivity;
import com.torbeto.view.LoginAndRegisterActivity;
import com.torbeto.view.OAuthNewActivity;
import com.torbeto.widget.PanelDialogFragment;
import com.torbeto.widget.Tip;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class DuiHuanFragment extends BaseFragment implements View.OnClickListener, OnHiHttpListener, MultiItemTypeAdapter.OnItemClickListener {
    // 请求码列表
    private static final int WHAT_GET_FLOW_PRODUCT = 0x00000010;      // 流量产品列表
    private static final int WAIT_GET_USER_MELNODEX_DOU = 0x00000020;   // 获取用户哆哆豆
    private static final int WAIT_USER_EX_CHANGE = 0x00000030;        // 用户兑换

    // 运营商常量
    private static final int CHINA_MOBILE = 0x00000001;               // 移动
    private static final int CHINA_UNICOM = 0x00000002;               // 联通
    private static final int CHINA_TELECOM = 0x00000003;              // 电信

    private static final String TAG = DuiHuanFragment.class.getSimpleName();

    /**
     * ButterKnife fields are assigned directly by DuiHuanFragment_ViewBinding from the same
     * package, so they cannot be private.
     */
    @BindView(R.id.duihuan_phone)
    TextView mTvDuiHuanPhone;                   // 兑换号码
    @BindView(R.id.duihuan_contacts)
    ImageView mIvDuiHuanContacts;               // 头像

    @BindView(R.id.duihuan_flow)
    TextView mTvTabDuiHuanFlow;                 // 流量标签
    @BindView(R.id.duihuan_fare)
    TextView mTvTabDuiHuanFare;                 // 话费标签
    @BindView(R.id.rv_flow)
    RecyclerView mRvFlow;                       // 流量产品列表

    /**
     * Holds the price of the selected product; submit parses it with Integer.parseInt as the bean
     * cost, and the logged-out states set it to "0".
     */
    @BindView(R.id.duihuan_num)
    TextView mEtDuiHuanNum;        // 兑换金额
    @BindView(R.id.duihuan_dou)
    TextView mTvDuiHuanDuo;                     // 哆哆数量
    @BindView(R.id.duihuan_submit)
    Button mBtnDuiHuanSubmit;                   // 兑换提交
    @BindView(R.id.duihuan_yunyingshang)
    TextView mTvDuiHuanYunYingShang;            // 运营商

    @BindView(R.id.go_back)
    RelativeLayout goBack;
    @BindView(R.id.right_btn)
    TextView mTvRightBtn;

    public static DuiHuanFragment newInstance() {
        return new DuiHuanFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_duihuan;
    }

    private Intent mIntent;
    /**
     * One of the three operator constants, sent as the type query parameter of the product
     * request; it stays 0, or keeps its last value, when the operator name matches none of them.
     */
    private int mType;
    /**
     * mPhone is read by initData and split at positions 3, 7 and 11, so it is expected to hold 11
     * digits; mTypeId is the ID of the selected Flow and is sent as oid in the exchange.
     */
    private String mPhone, mUId, mTypeId;
    private FlowAdapter mFlowAdapter = null;
    /**
     * Shared by reference with mFlowAdapter; onSucceed clears and refills this same list so the
     * adapter sees the new items after notifyDataSetChanged.
     */
    private List<Flow> mFlowList = new ArrayList<>();
    /**
     * Column count of the product grid.
     */
    private int mNavCount = 3;
    /**
     * True only when both a user id and a phone are stored; it gates the tab and submit clicks.
     */
    private boolean isLogin = false;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The adapter has to exist before any response reaches onSucceed, which calls
        // notifyDataSetChanged on it.
        initEvent();
        isViewCreated = true;
        // When opened with page_exchange set to outside_page_key, data loads at once and the back
        // button is shown and wired; otherwise loading waits for lazyLoadData.
        if (getArguments() != null && "outside_page_key".equals(getArguments().getString("page_exchange"))) {
            initData();
            goBack.setVisibility(View.VISIBLE);
            goBack.setOnClickListener(this);
        }
    }

    @Override
    protected void lazyLoadData() {
        // isViewCreated is set in initView, so this skips loading until the bound views exist.
        if (isViewCreated) {
            initData();
        }
    }

    /**
     * Rebuilds the whole screen from stored state; it runs at start, after a successful exchange
     * and after any activity result, so it must stay repeatable.
     */
    private void initData() {
        mPhone = SPU.getInstance().getPhone(getHoldingActivity());
        // No stored user id: show placeholders, hide the list and leave isLogin false.
        if (SPU.getInstance().getMelnoDexId(getContext()) == null || "".equals(SPU.getInstance().getMelnoDexId(getContext()))) {
            isLogin = false;
            mIvDuiHuanContacts.setImageResource(R.drawable.personal_un_login_ic);
            mRvFlow.setVisibility(View.GONE);
            mTvDuiHuanDuo.setText("0");
            mEtDuiHuanNum.setText("0");
            mTvDuiHuanPhone.setText(getString(R.string.empty_phone));
            mTvDuiHuanYunYingShang.setText(getString(R.string.empty_operator));

        } else {
            // A user id but no phone: same placeholders, then prompt for verification; isLogin
            // keeps its previous value here.
            if (mPhone == null || "".equals(mPhone)) {
                mIvDuiHuanContacts.setImageResource(R.drawable.personal_un_login_ic);
                mRvFlow.setVisibility(View.GONE);
                mTvDuiHuanDuo.setText("0");
                mEtDuiHuanNum.setText("0");
                mTvDuiHuanPhone.setText(getString(R.string.empty_phone));
                mTvDuiHuanYunYingShang.setText(getString(R.string.empty_operator));
                addPhone();
            } else {
                isLogin = true;
                mRvFlow.setVisibility(View.VISIBLE);
                // Disk caching is off, so the head image is fetched again on every initData; it is
                // cropped to a circle, with fallbacks for loading and error.
                Glide.with(getContext())
                        .load("http://www.app-server.example/" + SPU.getInstance().getHeadImg(getContext()))
                        .error(R.drawable.personal_un_login_ic)
                        .placeholder(R.drawable.personal_head_place_holder)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .bitmapTransform(new CropCircleTransformation(getContext()))
                        .into(mIvDuiHuanContacts);
                selectTab(R.id.duihuan_flow);
                if (!"".equals(mPhone)) {
                    // For example, 13800001111 is shown as 138 0000 1111, and the prefix 138 is
                    // parsed to an int and passed to DataUtils.GetWhatOperations to get the
                    // operator name.
                    String mp1 = mPhone.substring(0, 3);
                    String mp2 = mPhone.substring(3, 7);
                    String mp3 = mPhone.substring(7, 11);
                    mTvDuiHuanPhone.setText(mp1 + " " + mp2 + " " + mp3);
                    String y = DataUtils.GetWhatOperations(Integer.valueOf(mp1));
                    if ("中国移动".equals(y)) {
                        mType = CHINA_MOBILE;
                    } else if ("中国联通".equals(y)) {
                        mType = CHINA_UNICOM;
                    } else if ("中国电信".equals(y)) {
                        mType = CHINA_TELECOM;
                    }
                    mTvDuiHuanYunYingShang.setText(y);
                } else {
                    mTvDuiHuanPhone.setText(getString(R.string.empty_phone));
                    mTvDuiHuanYunYingShang.setText(getString(R.string.empty_operator));
                }
                // mType must be set before this call because the product request puts it in the
                // query string.
                requestData(WHAT_GET_FLOW_PRODUCT);
                requestData(WAIT_GET_USER_MELNODEX_DOU);
            }
        }

    }

    /**
     * 提示用户去认证
     */
    private void addPhone() {
        // The dialog cannot be cancelled, so the user must choose; the positive button starts
        // OAuthNewActivity for a result, and onActivityResult then reruns initData.
        new AlertDialog.Builder(getHoldingActivity()).setTitle("哆哆提示").setMessage("您还未认证！").setPositiveButton("立即去认证", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                mIntent = new Intent(getHoldingActivity(), OAuthNewActivity.class);
                startActivityForResult(mIntent, 0);
                getHoldingActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }).setNegativeButton("暂不认证", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setCancelable(false).show();
    }

    /**
     * Opens the login screen in password mode with a plain startActivity, so no result callback
     * refreshes this fragment afterwards.
     */
    private void goLogin() {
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
                })
                .show();
    }

    /**
     * 数据请求
     */
    private void requestData(int what) {
        // Only the exchange request asks request() to show a progress dialog.
        boolean mDialog = false;
        Request<String> request = null;
        // Reread on every call so requests use the id stored at that moment.
        mUId = SPU.getInstance().getMelnoDexId(getHoldingActivity());
        switch (what) {
            case WAIT_GET_USER_MELNODEX_DOU: {
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("GetUserMelnodexDou") + "?uid=" + mUId, RequestMethod.GET);
                break;
            }
            case WAIT_USER_EX_CHANGE: {
                mDialog = true;
                FlowDuiHuanForRequest fd = new FlowDuiHuanForRequest();
                fd.setUid(SPU.getInstance().getMelnoDexId(getHoldingActivity()));
                fd.setTel(mPhone);
                fd.setOid(mTypeId);
                fd.setLogincode(SPU.getInstance().getLogincode(getHoldingActivity()));
                fd.setNoncestr(AppConfig.getRandom());
                // The sign is the MD5 of uid, phone, oid, nonce and a fixed suffix, concatenated
                // in that order; the same nonce is also sent in the body.
                fd.setSign(Md5.GetMD5Code(SPU.getInstance().getMelnoDexId(getHoldingActivity()) + mPhone + mTypeId + fd.getNoncestr() + "SIGN_SALT_PLACEHOLDER"));
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("UserExChange"), RequestMethod.POST);
                request.setDefineRequestBodyForJson(new Gson().toJson(fd));
                break;
            }
            case WHAT_GET_FLOW_PRODUCT: {
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("GetFlowProduct") + "?uid=" + mUId + "&type=" + mType, RequestMethod.GET);
                break;
            }
        }
        // Any code other than the three above leaves request null, and nothing is sent.
        if (request != null) {
            request(what, request, this, true, mDialog);
        }
    }

    private void initEvent() {
        mTvRightBtn.setOnClickListener(this);
        mTvTabDuiHuanFlow.setOnClickListener(this);
        mTvTabDuiHuanFare.setOnClickListener(this);
        mBtnDuiHuanSubmit.setOnClickListener(this);

        mFlowAdapter = new FlowAdapter(getHoldingActivity(), R.layout.item_recycler_view_duihuan, mFlowList);
        mFlowAdapter.setOnItemClickListener(this);
        // Vertical grid with mNavCount columns, not reversed.
        mRvFlow.setLayoutManager(new GridLayoutManager(getActivity(), mNavCount, OrientationHelper.VERTICAL, false));
        mRvFlow.setAdapter(mFlowAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.duihuan_flow:
                // Tab clicks do nothing until initData has set isLogin.
                if (isLogin) {
                    selectTab(R.id.duihuan_flow);
                }
                break;
            // The rules panel opens whether or not the user is logged in; its content is HTML with
            // br line breaks.
            case R.id.right_btn: {
                PanelDialogFragment pd = new PanelDialogFragment();
                pd.setmTitle("规则");
                pd.setmContent("1、只可以兑换到本账号绑定的手机号；<br/><br/>" +
                        "2、兑换内容不可以现金购买，只用于哆哆豆兑换；<br/><br/>" +
                        "3、兑换后请留意系统消息，审核通过后即兑换成功。<br/><br/>");
                pd.show(getHoldingActivity().getSupportFragmentManager(), "PanelDialogFragment");
                break;
            }
            case R.id.duihuan_fare:
                if (isLogin) {
                    Tip.show(getContext(), getString(R.string.future_develop));
                }
                break;
            // Reachable only when initView gave goBack a listener, that is, when the fragment was
            // opened from outside.
            case R.id.go_back: {
                getActivity().onBackPressed();
                break;
            }
            case R.id.duihuan_submit:
                if (isLogin) {
                    if (mPhone == null || "".equals(mPhone)) {
                        addPhone();
                    } else {
                        // beanCount is "" until the balance reply arrives, so submit refetches it
                        // and stops instead of parsing an empty string.
                        if ("".equals(beanCount)) {
                            requestData(WAIT_GET_USER_MELNODEX_DOU);
                            break;
                        }
                        // Example: a balance of 1200 and a price of 1500 give a shortfall of 300,
                        // so goBuyBean("300") is called; a balance of 1500 or more opens the
                        // confirmation instead.
                        int residualBean = Integer.parseInt(beanCount);
                        int consumeBean = Integer.parseInt(mEtDuiHuanNum.getText().toString());
                        if (residualBean >= consumeBean) {
                            new AlertDialog.Builder(getContext()).setTitle("哆哆提示").setMessage(String.format("确定要花费%s哆哆豆兑换流量？\n同一流量数额每月仅可兑换一次！", consumeBean))
                                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The exchange is posted only after this second
                                            // confirmation.
                                            requestData(WAIT_USER_EX_CHANGE);
                                        }
                                    })
                                    .show();
                        } else {
                            // 余额不足，引导购买差额
                            goBuyBean(String.valueOf(consumeBean - residualBean));
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Offers to open JingXiGouActivity to buy beans, passing the missing count.
     */
    private void goBuyBean(String buyBeanCount) {
        String result = getString(R.string.insufficient_balance);
        // Ceiling division by 500: 300 gives 1, 1000 gives 2 and 1001 gives 3.
        int count = Integer.parseInt(buyBeanCount) / 500 + (Integer.parseInt(buyBeanCount) % 500 == 0 ? 0 : 1);
        String s = "500 * " + count + " = " + 500 * count;
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.Jingxigou)
                .setMessage("哆哆豆余额不足，是否立即购买？")
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(getActivity(), JingXiGouActivity.class);
                        // The raw shortfall is passed, not the amount rounded up to 500.
                        intent.putExtra("needBeanCount", buyBeanCount);
                        startActivity(intent);
                    }
                })
                .show();
    }

    /**
     * Only recolours the two tab labels; the list shown does not change.
     */
    private void selectTab(int layoutId) {
        switch (layoutId) {
            case R.id.duihuan_flow: { // 流量
                mTvTabDuiHuanFare.setTextColor(ContextCompat.getColor(getHoldingActivity(), R.color.black_262626));
                mTvTabDuiHuanFlow.setTextColor(ContextCompat.getColor(getHoldingActivity(), R.color.themeColor));
                break;
            }
            case R.id.duihuan_fare: { // 话费

                mTvTabDuiHuanFlow.setTextColor(ContextCompat.getColor(getHoldingActivity(), R.color.black_262626));
                mTvTabDuiHuanFare.setTextColor(ContextCompat.getColor(getHoldingActivity(), R.color.themeColor));
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onSucceed(int what, String data, String msg) {
        Logger.e(data);
        switch (what) {
            case WHAT_GET_FLOW_PRODUCT: {
                // Cleared in place rather than replaced, because the adapter holds this same list.
                if (mFlowList.size() > 0) {
                    mFlowList.clear();
                }
                mFlowList.addAll(Flow.arrayFlowFromData(data));
                // The first product whose count is "0" is preselected, and its ID and price are
                // stored; if none matches, nothing is selected and mTypeId keeps its last value.
                for (int i = 0; i < mFlowList.size(); i++) {
                    Flow f = mFlowList.get(i);
                    if ("0".equals(f.getCount())) {
                        f.setSelect(true);
                        mTypeId = f.getID();
                        mFlowAdapter.notifyDataSetChanged();
                        mEtDuiHuanNum.setText(f.getPrice());
                        break;
                    }
                }
                mFlowAdapter.notifyDataSetChanged();
                break;
            }
            case WAIT_GET_USER_MELNODEX_DOU: {
                // The reply body is parsed as a JSON string, and submit later parses it again as
                // an int.
                beanCount = new Gson().fromJson(data, String.class);
                mTvDuiHuanDuo.setText(String.format("%s", beanCount));
                break;
            }
            case WAIT_USER_EX_CHANGE: {
                // Reloads products and balance so the new state shows after an exchange.
                initData();
                Tip.show(getHoldingActivity(), "兑换成功");
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onFailed(int what, String data, String msg) {
    }

    /**
     * Stays "" until the first balance reply; submit reads "" as not loaded yet.
     */
    private String beanCount = "";

    /**
     * Single selection: every item is cleared, then the tapped one is marked, and mTypeId and the
     * shown price follow it.
     */
    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        List<Flow> fl = mFlowAdapter.getDatas();
        for (int i = 0; i < fl.size(); i++) {
            fl.get(i).setSelect(false);
        }
        Flow f = fl.get(position);
        f.setSelect(true);
        mTypeId = f.getID();
        mFlowAdapter.notifyDataSetChanged();
        mEtDuiHuanNum.setText(fl.get(position).getPrice());
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning true consumes the long press, so nothing else handles it.
        return true;
    }

    /**
     * activity回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.e("666");
        initData();
    }

    /**
     * 页面统计
     */
    @Override
    public void onResume() {
        super.onResume();
        // Page statistics need onPageStart and onPageEnd to be paired under the same page name,
        // hence the matching call in onPause.
        MobclickAgent.onPageStart("duihuan");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("duihuan");
    }
}
