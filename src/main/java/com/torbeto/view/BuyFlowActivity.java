/*
 * Lets the user enter or pick a phone number, derives its carrier from the first three digits, and
 * fetches two lists of data packages (province and country) for that number and carrier. Tapping a
 * package selects it and shows its price. The submit button posts an order, and a success response
 * opens a dialog that starts payment through one of two channels. Shared fields carry the flow:
 * mPhone and mType feed the list requests, mCid and mTypeId record which list and package are
 * selected, and mPayType picks the channel. xuan and phoneb decide whether submit sends the order
 * or shows a hint.
 */
package com.torbeto.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.google.gson.Gson;
import com.torbeto.R;
import com.torbeto.adapter.BuyFlowAdapter;
import com.torbeto.base.BaseActivity;
import com.torbeto.config.AppConfig;
import com.torbeto.entity.AddBuyFlowForRequest;
import com.torbeto.entity.AliPayResult;
import com.torbeto.entity.FlowProductBuy;
import com.torbeto.net.OnHiHttpListener;
import com.torbeto.util.DataUtils;
import com.torbeto.util.Md5;
import com.torbeto.util.PayUtils;
import com.torbeto.util.SPU;
import com.torbeto.widget.Tip;
import com.torbeto.xuanfu.FloatActionController;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BuyFlowActivity extends BaseActivity implements OnHiHttpListener, MultiItemTypeAdapter
        .OnItemClickListener, PayUtils.OnPayCallBackListener, TextWatcher {

    /**
     * Carrier codes sent as the type query parameter of both list requests; mType holds one of
     * them.
     */
    private static final int CHINA_MOBILE = 1;
    private static final int CHINA_UNICOM = 2;
    private static final int CHINA_TELECOM = 3;
    @BindView(R.id.rv_flow)
    RecyclerView mRvFlow;
    @BindView(R.id.duihuan_phone)
    EditText mDuihuanPhone;
    @BindView(R.id.duihuan_yunyingshang)
    TextView mDuihuanYunyingshang;
    @BindView(R.id.rl_jingxigou_alipay)
    RelativeLayout mRlJingxigouAlipay;
    @BindView(R.id.iv_jingxigou_radio_alipay)
    ImageView mIvJingxigouRadioAlipay;
    @BindView(R.id.rl_jingxigou_weixinpay)
    RelativeLayout mRlJingxigouWeixinpay;
    @BindView(R.id.iv_jingxigou_radio_weixinpay)
    ImageView mIvJingxigouRadioWeixinpay;
    @BindView(R.id.duihuan_contacts)
    ImageView mIvDuihuanContacts;
    @BindView(R.id.right_btn)
    TextView mTvRightBtn;
    @BindView(R.id.go_back)
    RelativeLayout mRlGoBack;
    @BindView(R.id.duihuan_hint)
    TextView mDuihuanHint;
    @BindView(R.id.btn_buy_flow_pay_submit)
    Button mBtnBuyFlowPaySubmit;
    @BindView(R.id.rv_flow_country)
    RecyclerView rvFlowCountry;
    @BindView(R.id.rv_flow_country_ll)
    LinearLayout rvFlowCountryLl;
    @BindView(R.id.rv_flow_province_ll)
    LinearLayout rvFlowProvinceLl;
    @BindView(R.id.buy_flow_pay_price)
    TextView buyFlowPayPrice;
    @BindView(R.id.buy_flow_origin_price_ll)
    LinearLayout buyFlowOriginPriceLl;
    @BindView(R.id.buy_flow_origin_price_num)
    TextView buyFlowOriginPriceNum;
    /**
     * Passed as the last argument of every request() call in requestData.
     */
    private boolean mDialog = false;
    /**
     * Request code that onActivityResult matches to handle the contact picker's result.
     */
    private static final int REQUEST_CONTACTS = 666;
    private String mDouId;
    private List<FlowProductBuy> mFlowProductBuyList = new ArrayList<>();
    private List<FlowProductBuy> mFlowProductCountryList = new ArrayList<>();
    private BuyFlowAdapter mBuyFlowAdapter;
    private BuyFlowAdapter mFlowProductCountryAdapter;
    /**
     * Starts as CHINA_MOBILE and keeps its previous value when the carrier lookup returns a name
     * other than the three handled ones.
     */
    private int mType;
    private String mPhone;

    /**
     * Request tokens; onSucceed and onFailed switch on the same values to tell the responses
     * apart.
     */
    private static final int WHAT_GET_FLOW_PRODUCT_PROVINCE = 1;
    private static final int WHAT_ADD_BUY_FLOW = 2;
    private static final int WHAT_GET_FLOW_PRODUCT_COUNTRY = 274;
    /**
     * "1" when the selected package came from the province list, "2" when it came from the country
     * list; sent as cid in the order.
     */
    private String mCid;
    /**
     * ID of the selected package; sent as oid and also part of the signed string in the order
     * request.
     */
    private String mTypeId;
    /**
     * Column count shared by both package grids.
     */
    private int mNavCount = 3;
    /**
     * "1" or "2", set only by selectPay; onSucceed uses it to choose payV2 or WXPay.
     */
    private String mPayType;
    private String mWechatResult;
    /**
     * Set true only by a tap in either package list and reset when the phone text is not 11
     * characters. The automatic first-item selection in onSucceed leaves it unchanged, so submit
     * still needs a tap.
     */
    private boolean xuan = false;
    /**
     * True once a number is accepted; on submit without a selection it only chooses which hint is
     * shown.
     */
    private boolean phoneb = false;
    /**
     * Both return 0 because onCreate sets the layout itself with setContentView.
     */
    @Override
    protected int getContentViewId() {
        return 0;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_flow);
        // Hides the floating controller while this screen is shown.
        FloatActionController.getInstance().hide();
        ButterKnife.bind(this);
        initEvent();
    }


    /**
     * Loads the stored uid and phone and applies the phone through setPhone, which may start both
     * list requests before the adapters below exist. Wiring the text watcher only at the end means
     * this first setText does not trigger afterTextChanged.
     */
    private void initEvent() {
        mDouId = SPU.getInstance().getMelnoDexId(this);
        mPhone = SPU.getInstance().getPhone(this);
        mType = CHINA_MOBILE;
        setPhone(mPhone,"");
        selectPay(R.id.iv_jingxigou_radio_weixinpay);

        mBuyFlowAdapter = new BuyFlowAdapter(this, R.layout.item_recycler_view_flow_product_buy, mFlowProductBuyList);
        mBuyFlowAdapter.setOnItemClickListener(this);
        // Two separate managers are needed because a LayoutManager can be attached to only one
        // RecyclerView. Both turn off the grid's own vertical scrolling.
        GridLayoutManager layoutManager = new GridLayoutManager(this, mNavCount, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        GridLayoutManager manager = new GridLayoutManager(this, mNavCount, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };


        mRvFlow.setLayoutManager(layoutManager);
        mRvFlow.setAdapter(mBuyFlowAdapter);
        mFlowProductCountryAdapter = new BuyFlowAdapter(this, R.layout.item_recycler_view_flow_product_buy,
                mFlowProductCountryList);

        rvFlowCountry.setLayoutManager(manager);
        rvFlowCountry.setAdapter(mFlowProductCountryAdapter);

        // Selection in the country list: if the current selection is in the province list ("1"),
        // those marks are cleared first. Every country item is then unmarked, the tapped one is
        // marked, and its ID and price become current.
        mFlowProductCountryAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (position >= 0) {
                    if ("1".equals(mCid)) {
                        clearProvinceSelect();
                    }
                    mCid = "2";
                    List<FlowProductBuy> fl = mFlowProductCountryAdapter.getDatas();
                    for (int i = 0; i < fl.size(); i++) {
                        fl.get(i).setSelect(false);
                    }
                    FlowProductBuy f = fl.get(position);
                    f.setSelect(true);
                    mTypeId = f.getID();
                    mFlowProductCountryAdapter.notifyDataSetChanged();
                    setPrice(f);
                    xuan=true;
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // The field starts unfocusable with no cursor, so the keyboard does not open on entry. The
        // click listener below enables focus, puts the cursor at the end and shows the keyboard.
        mDuihuanPhone.setCursorVisible(false);
        mDuihuanPhone.setFocusable(false);
        mDuihuanPhone.addTextChangedListener(this);
        mDuihuanPhone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDuihuanPhone.setFocusable(true);
                mDuihuanPhone.setFocusableInTouchMode(true);
                mDuihuanPhone.requestFocus();
                mDuihuanPhone.requestFocusFromTouch();
                mDuihuanPhone.findFocus();
                mDuihuanPhone.setSelection(mDuihuanPhone.length());
                mDuihuanPhone.setCursorVisible(true);
                InputMethodManager iMM = (InputMethodManager) getSystemService(
                        INPUT_METHOD_SERVICE);
                iMM.showSoftInput(mDuihuanPhone, 0);
            }
        });
    }

    /**
     * Fetches both package lists for the current mPhone and mType; results arrive in onSucceed or
     * onFailed.
     */
    private void initData() {

        requestData(WHAT_GET_FLOW_PRODUCT_PROVINCE);
        requestData(WHAT_GET_FLOW_PRODUCT_COUNTRY);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // A non-empty stored result means a payment result was saved while this screen was in the
        // background. It is reported once and then cleared, so the next resume does not show it
        // again.
        mWechatResult = SPU.getInstance().getWechatResult(this);
        if (mWechatResult.length() > 0) {
            OnWeChatPayCallBackReturn(mWechatResult);
        }
        SPU.getInstance().setWechatResult(this, "");
    }

    /**
     * Shows the pay price and, when the discount flag is "1", an original price of price plus
     * discount. Example: price "9.50" and discountNum "0.50" show 10.00元 as the original and 9.50元
     * to pay. Locale.CHINA keeps '.' as the decimal mark.
     */
    private void setPrice(FlowProductBuy buy) {
        if (buy.getDiscount().equals("1")) {
            float price = Float.parseFloat(buy.getPrice()) + Float.parseFloat(buy.getDiscountNum());
            String origin = String.format(Locale.CHINA, "%.2f元", price);
            buyFlowOriginPriceNum.setText(origin);
            buyFlowOriginPriceLl.setVisibility(View.VISIBLE);
        } else {
            buyFlowOriginPriceLl.setVisibility(View.GONE);
        }
        buyFlowPayPrice.setText(String.format(Locale.CHINA, "%.2f元", Float.parseFloat(buy.getPrice())));
    }

    /**
     * Normalizes a raw or contact number, finds its carrier, updates the fields and fetches the
     * package lists.
     */
    private void setPhone(String phone,String name) {
        // The length check runs before stripping, so a formatted entry such as "+86 1XX-XXXX-XXXX"
        // passes it and is reduced to eleven digits by the replacements below.
        if (phone == null || "".equals(phone) || phone.length() < 11) {
            return;
        }
        String relPhone = phone;
        if (relPhone.contains(" ")) {
            relPhone = relPhone.replaceAll(" ", "");
        }
        if (relPhone.contains("-")) {
            relPhone = relPhone.replaceAll("-", "");
        }
        if (relPhone.contains("+86")) {
            relPhone = relPhone.replaceAll("\\+86", "");
        }
        // Only an 11-digit result is used; any other length resets both fields to their
        // empty-state strings.
        if (relPhone.length() == 11) {
            if (!RegexUtils.isMobileExact(relPhone)) {
                Tip.show(this, "请填写正确手机号");
                return;
            }
            mPhone = relPhone;
            String mp1 = relPhone.substring(0, 3);
            final String mp2 = relPhone.substring(3, 7);
            final String mp3 = relPhone.substring(7, 11);
            // The first three digits select the carrier name, which is then mapped onto mType.
            String y = DataUtils.GetWhatOperations(Integer.valueOf(mp1));
            if (y.equals("中国移动")) {
                mType = CHINA_MOBILE;
            } else if (y.equals("中国联通")) {
                mType = CHINA_UNICOM;
            } else if (y.equals("中国电信")) {
                mType = CHINA_TELECOM;
            }
            // For the no-carrier result the field shows the empty-phone text, but the carrier
            // label is still set and initData still runs. Once the watcher is attached, this
            // setText also runs afterTextChanged.
            if (!y.equals("暂无运营商")) {
                mDuihuanPhone.setText(mp1 + mp2 + mp3);
                phoneb=true;
            } else {
                mDuihuanPhone.setText(getString(R.string.empty_phone));
            }
            // A contact name, when given, is shown together with the carrier as "name(carrier)".
            if(name==null || name.equals("")) {
                mDuihuanYunyingshang.setText(y);
            }else{
                mDuihuanYunyingshang.setText(String.format("%s(%s)", name, y));
            }

            initData();
        } else {
            mDuihuanPhone.setText(getString(R.string.empty_phone));
            mDuihuanYunyingshang.setText(getString(R.string.empty_operator));
        }

        mDuihuanPhone.setCursorVisible(false);
    }

    /**
     * Sets mPayType and swaps the two radio icons so that only the chosen channel is shown as
     * checked.
     */
    private void selectPay(int r) {
        if (r == R.id.iv_jingxigou_radio_weixinpay) {
            mPayType = "2";
            mIvJingxigouRadioWeixinpay.setImageResource(R.drawable.ic_radio_button_checked_red_a700_24dp);
            mIvJingxigouRadioAlipay.setImageResource(R.drawable.ic_radio_button_unchecked_red_a700_24dp);
        } else if (r == R.id.iv_jingxigou_radio_alipay) {
            mPayType = "1";
            mIvJingxigouRadioWeixinpay.setImageResource(R.drawable.ic_radio_button_unchecked_red_a700_24dp);
            mIvJingxigouRadioAlipay.setImageResource(R.drawable.ic_radio_button_checked_red_a700_24dp);
        }
    }

    /**
     * Ids in this binding without a case below fall to default and do nothing.
     */
    @OnClick({R.id.rl_jingxigou_alipay, R.id.iv_jingxigou_radio_alipay, R.id.rl_jingxigou_weixinpay, R.id.iv_jingxigou_radio_weixinpay,
            R.id.duihuan_contacts, R.id.go_back, R.id.btn_buy_flow_pay_submit, 2131231647})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_jingxigou_alipay:
            case R.id.iv_jingxigou_radio_alipay:
                selectPay(R.id.iv_jingxigou_radio_alipay);

                break;
            case R.id.rl_jingxigou_weixinpay:
            case R.id.iv_jingxigou_radio_weixinpay:
                selectPay(R.id.iv_jingxigou_radio_weixinpay);
                break;

            case R.id.duihuan_contacts:
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract
                        .Contacts.CONTENT_URI);
                startActivityForResult(intent, REQUEST_CONTACTS);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.go_back:
                finish();
                break;
            case R.id.btn_buy_flow_pay_submit:
            // The order is sent only after a package tap. Otherwise the hint asks for a package if
            // a number was accepted, or for a number if not.
            if (xuan){
                requestData(WHAT_ADD_BUY_FLOW);
            }else {
                if(phoneb){
                    Tip.show(this, "请选择流量包");
                }else{
                    Tip.show(this, "请在上方输入手机号");
                }

            }
            break;
            default:
                break;
        }
    }

    /**
     * Only the contact picker result is handled, and an empty result, such as after backing out,
     * is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            case REQUEST_CONTACTS:
                if (data != null && data.getData() != null) {
                    Uri uri = data.getData();
                    getPhoneContacts(uri);
                }
                break;
        }

    }

    DetailsAsync detailsAsync = null;

    @Nullable
    private void getPhoneContacts(Uri uri) {
        ContentResolver cr = getContentResolver();
        detailsAsync = new DetailsAsync(cr);
        Cursor cursor = cr.query(uri, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            String ContactId = cursor.getString(cursor.getColumnIndex("_id"));

            String[] projection = new String[]{
                    ContactsContract.CommonDataKinds.Phone._ID,
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER,
                    ContactsContract.CommonDataKinds.Phone.TYPE
            };
            detailsAsync.startQuery(0, null, ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection,
                    "contact_id=" + ContactId, null, "sort_key");
            cursor.close();
        }
    }

    @SuppressLint("HandlerLeak")
    private class DetailsAsync extends AsyncQueryHandler {
        public DetailsAsync(ContentResolver cr) {
            super(cr);
        }

        @Override
        protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
            String phone = "";
            Logger.e("" + cursor.getCount());
            // With one number it is applied directly. With several, a dialog lists them and
            // applies the chosen one. With none, nothing changes.
            if (cursor.getCount() == 1) {

                cursor.moveToFirst();
                final String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                 phone = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                setPhone(phone,name);
            } else if (cursor.getCount() > 1) {
                // The name is read from the first row. moveToPrevious then returns to before the
                // first row so the while loop visits every row into s.
                cursor.moveToNext();
                final String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                final String[] s = new String[cursor.getCount()];
                int i =0 ;
                cursor.moveToPrevious();
                while (cursor.moveToNext()){
                    s[i]=cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    i++;
                }
                new AlertDialog.Builder(BuyFlowActivity.this)
                    .setTitle("请选择")
                    .setItems(s, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            setPhone(s[which], name);
                        }
                    })
                    .setCancelable(true)
                    .show();
            }
            cursor.close();
            super.onQueryComplete(token, cookie, cursor);
        }
    }

    /**
     * Bound to two ids; only duihuan_fare has a case, and it shows the not-yet-available tip.
     */
    @OnClick({2131230908, 2131230907})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.duihuan_fare:
                Tip.show(this, R.string.future_develop);
                break;
            default:
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Runs on every edit once the watcher is attached. Spaces are removed, and exactly 11
     * characters that pass the mobile check are accepted. An invalid 11-character entry only shows
     * a tip and clears phoneb, leaving the lists and button as they were.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String phone = String.valueOf(s.toString().replaceAll(" ", ""));
        if (phone.length() == 11) {
            if (!RegexUtils.isMobileExact(phone)) {
                Tip.show(this, "请填写正确手机号");
                phoneb=false;
                return;
            }
            phoneb=true;
            String mp1 = phone.substring(0, 3);
            String y = DataUtils.GetWhatOperations(Integer.valueOf(mp1));
            switch (y) {
                case "中国移动":
                    mType = CHINA_MOBILE;
                    break;
                case "中国联通":
                    mType = CHINA_UNICOM;
                    break;
                case "中国电信":
                    mType = CHINA_TELECOM;
                    break;
            }
            mDuihuanYunyingshang.setText(y);
            mPhone = phone;
            // Refetches both lists for the new number and carrier, shows both sections and enables
            // submit.
            initData();
            rvFlowCountryLl.setVisibility(View.VISIBLE);
            rvFlowProvinceLl.setVisibility(View.VISIBLE);
            mBtnBuyFlowPaySubmit.setEnabled(true);
            mBtnBuyFlowPaySubmit.setBackgroundResource(R.drawable.border_theme);
        } else {
            // Any other length drops the selection flag, shows placeholder prices, hides both
            // lists and disables submit.
            xuan=false;
            buyFlowPayPrice.setText("--.--");
            buyFlowOriginPriceNum.setText("--.--");
            rvFlowCountryLl.setVisibility(View.GONE);
            rvFlowProvinceLl.setVisibility(View.GONE);
            mBtnBuyFlowPaySubmit.setEnabled(false);
            mBtnBuyFlowPaySubmit.setBackgroundResource(R.drawable.button_enable_border);
        }
    }



    /**
     * Builds one request per token. The two list requests are GETs carrying tel, uid and type in
     * the query. The order is a POST whose JSON body is an AddBuyFlowForRequest.
     */
    private void requestData(int what) {
        Request<String> request = null;
        switch (what) {
            case WHAT_GET_FLOW_PRODUCT_PROVINCE:
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("GetFlowProductBuyProvince")
                        + "?tel=" + mPhone
                        + "&uid=" + mDouId
                        + "&type=" + mType, RequestMethod.GET);
                break;
            case WHAT_ADD_BUY_FLOW:
                AddBuyFlowForRequest ab = new AddBuyFlowForRequest();
                ab.setUid(mDouId);
                ab.setTel(mPhone);
                ab.setOid(mTypeId);
                ab.setCid(mCid);
                ab.setType(mPayType);
                ab.setLogincode(SPU.getInstance().getLogincode(this));
                ab.setNoncestr(AppConfig.getRandom());
                // The sign is the MD5 of uid, tel, package ID and nonce concatenated in that order
                // with a fixed suffix. Changing the order or a field changes the digest.
                ab.setSign(Md5.GetMD5Code(mDouId + mPhone + mTypeId + ab.getNoncestr() + "YOUR_SIGN_SALT"));
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("AddBuyFlow"),
                        RequestMethod.POST);
                request.setDefineRequestBodyForJson(new Gson().toJson(ab));
                break;
            case WHAT_GET_FLOW_PRODUCT_COUNTRY:
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("GetFlowProductBuyCountry")
                        + "?tel=" + mPhone
                        + "&uid=" + mDouId
                        + "&type=" + mType, RequestMethod.GET);
                break;
            default:
                break;
        }
        // An unknown token leaves request null and sends nothing.
        if (request != null) {
            request(what, request, this, true, mDialog);
        }
    }

    /**
     * Unmarks every item in one list and refreshes its adapter so that a selection can move to the
     * other list.
     */
    private void clearProvinceSelect() {
        for (int i = 0; i < mFlowProductBuyList.size(); i++) {
            mFlowProductBuyList.get(i).setSelect(false);
            mBuyFlowAdapter.notifyDataSetChanged();
        }
    }

    private void clearCountrySelect() {
        for (int i = 0; i < mFlowProductCountryList.size(); i++) {
            mFlowProductCountryList.get(i).setSelect(false);
            mFlowProductCountryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Each success is routed by its token.
     */
    @Override
    public void onSucceed(int what, final String data, String msg) {
        Logger.e(data);
        switch (what) {
            // Replaces the province list and auto-selects its first item with mCid "1", so a price
            // shows right away. The country list below gets no automatic selection.
            case WHAT_GET_FLOW_PRODUCT_PROVINCE:
                if (mFlowProductBuyList.size() > 0) {
                    mFlowProductBuyList.clear();
                }
                rvFlowProvinceLl.setVisibility(View.VISIBLE);
                mFlowProductBuyList.addAll(FlowProductBuy.arrayFlowProductBuyFromData(data));
                if (mFlowProductBuyList.size() > 0) {
                    FlowProductBuy f = mFlowProductBuyList.get(0);
                    mTypeId = f.getID();
                    f.setSelect(true);
                    mCid = "1";
                    mBuyFlowAdapter.notifyDataSetChanged();
                    setPrice(f);
                }
                break;
            case WHAT_ADD_BUY_FLOW:
                // A successful order asks before paying. With type "1", the response is first
                // parsed by Gson as a JSON string to unwrap it. With type "2", the raw response is
                // passed on.
                new AlertDialog.Builder(this).setTitle("哆哆提示").setMessage("下单成功")
                        .setPositiveButton("立即支付", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                PayUtils pu = new PayUtils(BuyFlowActivity.this);
                                pu.setOnPayCallBackListener(BuyFlowActivity.this);
                                if (mPayType.equals("1")) {

                                    pu.payV2(new Gson().fromJson(data, String.class));
                                } else if (mPayType.equals("2")) {

                                    pu.WXPay(data);
                                }

                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
                break;
            case WHAT_GET_FLOW_PRODUCT_COUNTRY:
                if (mFlowProductCountryList.size() > 0) {
                    mFlowProductCountryList.clear();
                }
                rvFlowCountryLl.setVisibility(View.VISIBLE);
                mFlowProductCountryList.addAll(FlowProductBuy.arrayFlowProductBuyFromData(data));
                mFlowProductCountryAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * A failed list request hides that list's section. A failed order has no case here.
     */
    @Override
    public void onFailed(int what, String data, String msg) {
        Logger.e(data);
        switch (what) {
            case WHAT_GET_FLOW_PRODUCT_PROVINCE:
                rvFlowProvinceLl.setVisibility(View.GONE);
                break;
            case WHAT_GET_FLOW_PRODUCT_COUNTRY:
                rvFlowCountryLl.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Selection in the province list. This mirrors the country listener: it clears the country
     * marks when mCid is "2", marks only the tapped item and makes its ID and price current.
     */
    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int pos) {
        if (pos >= 0) {
            if ("2".equals(mCid)) {
                clearCountrySelect();
            }
            mCid = "1";
            List<FlowProductBuy> fl = mBuyFlowAdapter.getDatas();
            for (int i = 0; i < fl.size(); i++) {
                fl.get(i).setSelect(false);
            }
            FlowProductBuy f = fl.get(pos);
            f.setSelect(true);
            mTypeId = f.getID();
            mBuyFlowAdapter.notifyDataSetChanged();
            setPrice(f);
            xuan=true;
        }
    }

    /**
     * Returning true consumes the long press so that it does nothing else.
     */
    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int pos) {
        return true;
    }

    /**
     * Payment status passed from onResume: only "0" counts as success.
     */
    public void OnWeChatPayCallBackReturn(String errCode) {
        if (errCode.equals("0")) {
            Tip.show(this, "支付成功！");
        } else {
            Tip.show(this, "支付失败！");
        }
    }

    /**
     * Only a result status of "9000" counts as success; any other status shows failure.
     */
    @Override
    public void OnPayCallBackReturn(AliPayResult payResult) {
        if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
            Tip.show(this, "支付成功");
        } else {
            Tip.show(this, "支付失败");
        }
    }

    /**
     * Pairs with the analytics call in onResume, so each visit is recorded as one session.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
