/*
 * Shows the user's saved addresses in a list loaded from the server. From the list the user can
 * add, edit or delete an address, or send a state-1 update for one. When started with type "1",
 * the user can instead pick an address and return it to the caller. Every network call goes
 * through requestData, which builds a NoHttp request for a what-code and passes it to the
 * inherited request method, and results come back to onSucceed or onFailed under the same code. An
 * item action first stores the chosen entry in mAddress, and the delete and update requests read
 * that field, so the action must come before the request.
 */
package com.torbeto.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.torbeto.R;
import com.torbeto.adapter.AddressAdapter;
import com.torbeto.base.BaseActivity;
import com.torbeto.config.AppConfig;
import com.torbeto.entity.Address;
import com.torbeto.entity.AddressForRequest;
import com.torbeto.entity.UserInfo;
import com.torbeto.entity.personal.manager.MessageEvents;
import com.torbeto.net.OnHiHttpListener;
import com.torbeto.util.Md5;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddressActivity extends BaseActivity implements OnHiHttpListener, MultiItemTypeAdapter.OnItemClickListener, AddressAdapter.OnEditAndDelReturnListener, AddressAdapter.OnClickListener {
    /**
     * Intent extra key whose value onCreate copies into mMark.
     */
    public static final String KEY_ADDRESS = "address";
    /**
     * Result code set by both back paths (the go_back button and the back key), each carrying a
     * null "address" parcelable.
     */
    public static final int RESULT_ADDR = 13878;
    @BindView(R.id.lrv_address)
    LRecyclerView mLrvAddress;
    private String mMark;
    /**
     * Request codes passed to request() and echoed back to onSucceed and onFailed to choose the
     * branch that handles the response.
     */
    private static final int WHAT_ADDRESS = 1;
    private static final int WHAT_ADDORDER = 2;
    private static final int WHAT_DELETE_ADDRESS = 3;
    private static final int WHAT_MOREN = 4;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private AddressAdapter mAddressAdapter;
    private List<Address> mAddressList = new ArrayList<>();
    private Intent mIntent;
    private String mUserId;
    private UserInfo mUserInfo;
    /**
     * Entry last acted on in OnEditAndDelReturn; the WHAT_DELETE_ADDRESS and WHAT_MOREN branches
     * read it, so they need an item action to have run first.
     */
    private Address mAddress;
    /**
     * Passed as the last argument of request(); the WHAT_MOREN branch sets it to true and nothing
     * here sets it back, so later requests also pass true.
     */
    private boolean mDialog = false;
    /**
     * When this is "1", OnItemControlClick returns the tapped address to the caller; for any other
     * value, including null, that tap does nothing.
     */
    private String type;


    @Override
    protected int getContentViewId() {
        // Returns 0; onCreate sets the layout itself with setContentView.
        return 0;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up mLrvAddress in it, and
        // binding must come before initEvent, which configures that view.
        setContentView(R.layout.activity_address);
        FloatActionController.getInstance().hide();
        ButterKnife.bind(this);
        mIntent = getIntent();
        if (mIntent != null) {
            mMark = mIntent.getStringExtra(KEY_ADDRESS);
            type = mIntent.getStringExtra("type");
        }
        // initEvent runs before initData, so the adapter exists before the first address list
        // arrives.
        initEvent();
        initData();
    }

    private void initEvent() {
        // onSucceed refills mAddressList in place instead of assigning a new list, then notifies
        // this adapter.
        mAddressAdapter = new AddressAdapter(this, R.layout.item_address, mAddressList);
        mAddressAdapter.setOnItemClickListener(this);
        mAddressAdapter.setOnEditAndDelReturnListener(this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAddressAdapter);
        mLrvAddress.setLayoutManager(new LinearLayoutManager(this));
        mLrvAddress.setAdapter(mLRecyclerViewAdapter);
        // Pull-to-refresh is off, so the list reloads only when requestData(WHAT_ADDRESS) is
        // called.
        mLrvAddress.setPullRefreshEnabled(false);
        mAddressAdapter.setOnItemControlClickListener(this);
    }

    private void initData() {
        // This id is sent as uid by the GetAddress and DeleteAddress requests.
        mUserId = SPU.getInstance().getMelnoDexId(this);
        mUserInfo = SPU.getInstance().getUserInfo(this);
        requestData(WHAT_ADDRESS);
    }

    /**
     * Builds one request per what-code; an unknown code leaves request null, and nothing is sent.
     */
    private void requestData(int what) {
        Request<String> request = null;
        switch (what) {
            case WHAT_ADDRESS:
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("GetAddress") + "?uid=" + mUserId, RequestMethod.GET);
                break;
            case WHAT_ADDORDER:
                // Each signed request uses a fresh random nonce and an MD5 sign over the listed
                // values, then the nonce, then a fixed suffix, in that order.
                String noncestr = AppConfig.getRandom();
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("AddOrder"), RequestMethod.POST);
                request.setDefineRequestBodyForJson("{ 'uid': '" + mUserInfo.getUID() +
                        "','orderproduct': [{ 'pid': '2','num': '1'},{ 'pid': '3','num': '2'}], 'address': '示例省 示例市 示例区 示例路1号101 XXX 13900000000', 'type': '1', 'note': '工作日送货', 'noncestr': '" + noncestr + "', 'sign': '" + Md5.GetMD5Code(mUserInfo.getUID() + noncestr + "SIGN_SALT_PLACEHOLDER") + "' }");
                break;

            case WHAT_DELETE_ADDRESS:
                noncestr = AppConfig.getRandom();
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("DeleteAddress"), RequestMethod.POST);
                // The DeleteAddress sign covers uid + address ID + nonce + suffix; for example,
                // uid "7", id 12 and nonce "ab" hash "712ab" followed by the suffix.
                request.setDefineRequestBodyForJson("{ 'uid': '" + SPU.getInstance().getMelnoDexId(this) +
                        "','id': '" + mAddress.getID() + "','noncestr': '" + noncestr + "', 'sign': '" + Md5.GetMD5Code(SPU.getInstance().getMelnoDexId(this) +
                        mAddress.getID() + noncestr + "SIGN_SALT_PLACEHOLDER")
                        + "' }");
                break;
            case WHAT_MOREN:
                mDialog = true;
                Gson gson = new Gson();
                AddressForRequest addressForRequest = new AddressForRequest();
                addressForRequest.setUid("" + mAddress.getID());
                addressForRequest.setProvinceid("" + mAddress.getSProvince());
                addressForRequest.setCityid("" + mAddress.getSCity());
                addressForRequest.setAreaid("" + mAddress.getSArea());
                addressForRequest.setPca("" + mAddress.getSPCA());
                addressForRequest.setAddress(mAddress.getAddress());
                addressForRequest.setConsignee(mAddress.getConsignee());
                addressForRequest.setTel(mAddress.getTel());
                // Always sends state "1"; OnEditAndDelReturn only reaches this branch when the
                // entry's current state is not 1.
                addressForRequest.setState("1");
                addressForRequest.setNoncestr(AppConfig.getRandom());
                // The nonce is set before this line because the sign reads it back through
                // getNoncestr.
                addressForRequest.setSign(Md5.GetMD5Code(addressForRequest.getUid() + addressForRequest.getNoncestr() + "SIGN_SALT_PLACEHOLDER"));
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("UpdateAddress"), RequestMethod.POST);
                request.setDefineRequestBodyForJson(gson.toJson(addressForRequest));
                break;
        }
        if (request != null) {
            request(what, request, this, true, mDialog);
        }
    }


    /**
     * right_btn opens AddAddressActivity with request code 0, and go_back returns RESULT_ADDR with
     * a null address, the same as the back key in dispatchKeyEvent.
     */
    @OnClick({R.id.right_btn, R.id.go_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_btn:
                mIntent = new Intent(this, AddAddressActivity.class);
                startActivityForResult(mIntent, 0);
                break;
            case R.id.go_back:
                mIntent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putParcelable("address", null);
                mIntent.putExtras(bundle);
                AddressActivity.this.setResult(RESULT_ADDR, mIntent);
                finish();
                break;
        }
    }


    @Override
    public void onSucceed(int what, String data, String msg) {
        Logger.e(data);
        switch (what) {
            case WHAT_ADDRESS:
                // The list is cleared before addAll, so a reload replaces the entries rather than
                // appending; with an empty list the clear is simply skipped.
                if (mAddressList.size() > 0) {
                    mAddressList.clear();
                }
                mAddressList.addAll(Address.arrayAddressFromData(data));
                mAddressAdapter.notifyDataSetChanged();
                break;
            case WHAT_DELETE_ADDRESS:
                // After a delete or a state update, the local list is not edited; the full list is
                // fetched again instead.
                Tip.show(this, "删除成功");
                requestData(WHAT_ADDRESS);
                break;
            case WHAT_MOREN:
                Tip.show(this, "设置成功");
                requestData(WHAT_ADDRESS);
                break;
        }

    }

    @Override
    public void onFailed(int what, String data, String msg) {
        Logger.e(data);
        switch (what) {
            // For a failed list load, the response data is still parsed as addresses and replaces
            // the list. Failures under the other what-codes are not handled here.
            case WHAT_ADDRESS:
                if (mAddressList.size() > 0) {
                    mAddressList.clear();
                }
                mAddressList.addAll(Address.arrayAddressFromData(data));
                mAddressAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHoler, int i) {

    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
        // Returning true consumes the long click, so nothing else reacts to it.
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus registration matches the visible period. Because the subscription is sticky,
        // the last posted MessageEvents is delivered again on each register, so every onStart
        // after such an event triggers a reload.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMoonStickyEvent(MessageEvents events) {
        // Only "refresh_address" triggers an action; any other event type is ignored.
        switch (events.getEventsType()) {
            case "refresh_address":
                requestData(WHAT_ADDRESS);
                break;
        }
    }


    @Override
    public void OnEditAndDelReturn(int result, int pos) {
        // The reported position is one greater than the data index, so pos 1 maps to the first
        // address at index 0.
        mAddress = mAddressAdapter.getDatas().get(pos - 1);
        switch (result) {
            case AddressAdapter.RESULT_MOREN://默认
                // Skips the request when the entry already has state 1.
                if (mAddress.getState() != 1) {
                    requestData(WHAT_MOREN);

                }
                break;
            case AddressAdapter.RESULT_EDIT://修改
                mIntent = new Intent(this, AddAddressActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("address", mAddress);
                mIntent.putExtras(bundle);
                startActivityForResult(mIntent, 0);
                break;
            case AddressAdapter.RESULT_DEL://删除
                // The delete request is sent only after the positive button is pressed, and it
                // reads mAddress at that moment.
                new AlertDialog.Builder(this).setTitle("提示").setMessage("确定删除？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        requestData(WHAT_DELETE_ADDRESS);
                    }
                }).setNegativeButton("取消", null).show();
                break;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the back key's ACTION_DOWN is intercepted here; key-up and every other key go to
        // super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            mIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putParcelable("address", null);
            mIntent.putExtras(bundle);
            AddressActivity.this.setResult(RESULT_ADDR, mIntent);
            finish();
            return false;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void OnItemControlClick(int i) {
        // Returns result code 100 with four extras for the tapped entry, using the same one-off
        // index: i = 1 reads mAddressList.get(0).
        if ("1".equals(type)){
            Intent intent = new Intent();
            intent.putExtra("dizhi", mAddressList.get(i - 1).getSPCA());
            intent.putExtra("xiangxidizhi", mAddressList.get(i - 1).getAddress());
            intent.putExtra("shoujihao", mAddressList.get(i - 1).getTel());
            intent.putExtra("name", mAddressList.get(i - 1).getConsignee());
            AddressActivity.this.setResult(100, intent);
            finish();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        //友盟
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
