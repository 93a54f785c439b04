/*
 * Screen for adding, editing or deleting a delivery address. An "address" parcelable in the
 * starting intent puts it in edit mode with the form filled in; without one it adds a new address.
 * requestData builds a request from the form fields, the chosen area ids and the default flag,
 * signs it with an MD5 over the uid, a random nonce and a constant suffix, and posts it as JSON
 * through the base class request. AreaDialogFragment reports the chosen province, city and
 * district through OnArea. A success posts a sticky "refresh_address" event, shows a toast and
 * closes the screen; a failure shows the server message.
 */
package com.torbeto.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.torbeto.R;
import com.torbeto.base.BaseActivity;
import com.torbeto.config.AppConfig;
import com.torbeto.entity.Address;
import com.torbeto.entity.AddressForRequest;
import com.torbeto.entity.Area;
import com.torbeto.entity.UserInfo;
import com.torbeto.entity.personal.manager.MessageEvents;
import com.torbeto.net.OnHiHttpListener;
import com.torbeto.util.Md5;
import com.torbeto.util.SPU;
import com.torbeto.widget.AreaDialogFragment;
import com.torbeto.widget.Tip;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddAddressActivity extends BaseActivity implements
        OnHiHttpListener,
        AreaDialogFragment.OnAreaListener {

    /**
     * These codes are passed as what to request and come back in onSucceed to choose the toast.
     */
    private static final int WHAT_ADD = 1;
    private static final int WHAT_UPDATE = 2;
    private static final int WHAT_DELETE_ADDRESS = 3;

    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.tv_area)
    TextView mTvArea;
    @BindView(R.id.et_address_detail)
    EditText mEtAddressDetail;
    @BindView(R.id.ll_area)
    LinearLayout mLlArea;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.sc_moren)
    SwitchCompat mScMoren;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.btn_del)
    TextView mBtnDel;

    private List<Area> mAreaSelectList;
    /**
     * This value is passed as the last argument of request. Add and update set it to true; delete
     * leaves it as it is, which is false unless an add or update ran earlier.
     */
    private boolean mDialog=false;
    private UserInfo mUserInfo;
    private Address mAddress;
    private Intent mIntent;
    /**
     * 1 means the default switch is on and 2 means off, the same mapping used in setValues and the
     * switch handler; a new address starts at 1.
     */
    int mState = 1;
    @BindView(R.id.ll_moren)
    RelativeLayout mLlMoren;
    
    /**
     * The area ids stay null until setValues or OnArea sets them.
     */
    private String mProvinceId;
    private String mCityId;
    private String mAreaId;

    /**
     * Both return 0; the layout is set directly with setContentView in onCreate.
     */
    @Override
    protected int getContentViewId() { return 0; }

    @Override
    protected int getFragmentContentId() { return 0; }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        // Binding has to come after setContentView so the views exist.
        ButterKnife.bind(this);

        mIntent = getIntent();
        if (mIntent != null) {
            // A missing extra leaves mAddress null, and the screen works in add mode.
            mAddress = mIntent.getParcelableExtra("address");
        }
        initEvent();
        initData();
     }

    private void initEvent() {
    }

    private void initData() {
        mUserInfo = SPU.getInstance().getUserInfo(this);
        // 判断是编辑地址还是添加地址
        mBtnDel.setVisibility(View.GONE);
        if (mAddress != null) {
            mTitle.setText("编辑地址");
            setValues(mAddress);
        } else{
            mTitle.setText("添加地址");
        }
    }

    private void requestData(int what) {
        Request<String> request = null;
        AddressForRequest addressRequest = new AddressForRequest();
        // The ""+ concatenation turns a null id into the text "null" instead of throwing.
        addressRequest.setProvinceid(""+mProvinceId);
        addressRequest.setCityid(""+mCityId);
        addressRequest.setAreaid(""+mAreaId);
        addressRequest.setPca(""+mTvArea.getText());
        addressRequest.setAddress(""+mEtAddressDetail.getText());
        addressRequest.setConsignee(""+mEtName.getText());
        addressRequest.setTel(""+mEtPhone.getText());
        addressRequest.setState(""+mState);
        // A new random nonce for each request makes the sign differ each time.
        addressRequest.setNoncestr(AppConfig.getRandom());

        switch (what) {
            case WHAT_ADD: {
                mDialog=true;
                // Add uses the logged-in user's UID, while update puts the address ID in the uid
                // field, so the two signs cover different ids.
                addressRequest.setUid(mUserInfo.getUID());

                // The sign is the MD5 of uid, then noncestr, then the constant suffix,
                // concatenated in that order.
                addressRequest.setSign(Md5.GetMD5Code(addressRequest.getUid()+addressRequest.getNoncestr()+"SIGN_SALT_PLACEHOLDER"));
                Logger.e(new Gson().toJson(addressRequest));
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("AddAddress"), RequestMethod.POST);
                request.setDefineRequestBodyForJson(new Gson().toJson(addressRequest));


                break;
            }
            case WHAT_UPDATE: {
                mDialog=true;
                addressRequest.setUid(""+mAddress.getID());
                addressRequest.setSign(Md5.GetMD5Code(addressRequest.getUid()+addressRequest.getNoncestr()+"SIGN_SALT_PLACEHOLDER"));
                Logger.e(new Gson().toJson(addressRequest));
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("UpdateAddress"), RequestMethod.POST);
                request.setDefineRequestBodyForJson(new Gson().toJson(addressRequest));

                break;
            }
            case WHAT_DELETE_ADDRESS: {
                String ss=AppConfig.getRandom();
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("DeleteAddress"), RequestMethod.POST);
                // The JSON is built by hand with single quotes. Its sign covers the melnoDexId
                // value, the address id, the nonce and the suffix, in that order. mAddress must be
                // set, which the btn_del handler checks.
                request.setDefineRequestBodyForJson(
                        "{ 'uid': '" + SPU.getInstance().getMelnoDexId(this)
                                + "','id': '" + mAddress.getID()
                                + "','noncestr': '" + ss
                                + "', 'sign': '" + Md5.GetMD5Code(SPU.getInstance().getMelnoDexId(this) + mAddress.getID() + ss + "SIGN_SALT_PLACEHOLDER") + "' }");
                break;
            }
        }

        // request stays null only for a what that matches no case.
        if (request != null) {
            request(what, request, this, true, mDialog);
        }
    }

    @Override
    public void onSucceed(int what, String data, String msg) {
        Logger.e(data);
        // Posting sticky lets a subscriber that registers later still receive the refresh event.
        EventBus.getDefault().postSticky(new MessageEvents("refresh_address"));
        switch (what) {
            case WHAT_ADD:
                Tip.show(this, "添加成功");
                break;
            case WHAT_UPDATE:
                Tip.show(this, "修改成功");
                break;
            case WHAT_DELETE_ADDRESS:
                Tip.show(this, "删除成功");
                break;
            default:
                break;
        }
        // The screen closes after every success, whatever the request was.
        finish();
    }

    @Override
    public void onFailed(int what, String data, String msg) {
        Tip.show(this, msg);
    }

    //用已有地址填充表单
    private void setValues(Address adr) {
        mEtName.setText(adr.getConsignee());
        mTvArea.setText(adr.getSPCA());
        mEtAddressDetail.setText(adr.getAddress());
        mEtPhone.setText(adr.getTel());
        // A state of 1 turns the switch on, and any other value is stored as 2.
        if (adr.getState() == 1) {
            mState = 1;
            mScMoren.setChecked(true);
        } else {
            mState = 2;
            mScMoren.setChecked(false);
        }
        // Taking the ids from the address means an edit that leaves the area alone sends the
        // original ids back.
        mProvinceId=""+adr.getSProvince();
        mCityId=""+adr.getSCity();
        mAreaId=""+adr.getSArea();
    }

    @Override
    public void OnArea(List<Area> ls) {
        mAreaSelectList = ls;
        // The list is read as province, city and district at indexes 0 to 2. A shorter list throws
        // IndexOutOfBoundsException. The shown area text joins the three names with no separator,
        // so "A", "B" and "C" give "ABC".
        mProvinceId=mAreaSelectList.get(0).getID();
        mCityId=mAreaSelectList.get(1).getID();
        mAreaId=mAreaSelectList.get(2).getID();
        mTvArea.setText(mAreaSelectList.get(0).getName() + mAreaSelectList.get(1).getName() + mAreaSelectList.get(2).getName());
    }

    @OnClick({R.id.btn_del, R.id.ll_area, R.id.rl_back, R.id.right_btn, R.id.sc_moren})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_del:
                //删除当前地址
                if (mAddress != null) {
                    new AlertDialog.Builder(this)
                            .setTitle("提示")
                            .setMessage("确定删除？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    requestData(WHAT_DELETE_ADDRESS);
                                }
                            })
                            .setNegativeButton("取消", null).show();
                }
                break;
            //保存
            case R.id.right_btn:
                // Edit mode saves without checking the form. Add mode needs a name, a chosen area
                // (text other than "请选择") and a detail address; the phone is not checked.
                if (mAddress != null) {
                    requestData(WHAT_UPDATE);
                } else {
                    if (mEtName.length() == 0 || mTvArea.getText().equals("请选择") || mEtAddressDetail.length() == 0) {
                        Tip.show(this, "填写不完整");
                    } else {
                        requestData(WHAT_ADD);
                    }
                }
                break;
            case R.id.rl_back:
                finish();
                break;
            //选择地址
            case R.id.ll_area:
                AreaDialogFragment areaDialog = new AreaDialogFragment();
                areaDialog.setOnAreaListener(this);
                areaDialog.show(getSupportFragmentManager(), "AreaDialogFragment");
                break;
            case R.id.sc_moren:
                // mState and the switch are set together so the value sent in requests always
                // matches what the switch shows.
                if (mState == 1) {
                    mState = 2;
                    mScMoren.setChecked(false);
                } else {
                    mState = 1;
                    mScMoren.setChecked(true);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The Umeng calls are paired here and in onPause so the page time is counted.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
