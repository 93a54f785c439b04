/*
 * Shows the user's saved addresses in a list and lets the user delete one, open one for editing,
 * make one the default, or, when started with type "1", pick one and hand its fields back to the
 * caller. onCreate reads the intent extras, initEvent wires the adapter chain, and initData loads
 * the user id before the first list request. requestData builds one NoHttp request per what-code
 * and passes it to the inherited request helper, which answers through onSucceed or onFailed with
 * the same code. Delete and set-default both read mAddress, which OnEditAndDelReturn sets first,
 * and both reload the list when they succeed.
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
import com.torbeto.adapter.DiZhiXuanZeAdapter;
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

/**
 * 选择收货地址
 *
 */
public class DiZhiXuanZeActivity extends BaseActivity implements OnHiHttpListener
        , MultiItemTypeAdapter.OnItemClickListener, DiZhiXuanZeAdapter.OnEditAndDelReturnListener, DiZhiXuanZeAdapter.OnClickListener {

    /**
     * 返回回调标示
     */
    public static final int RESULT_ADDR = 0x3636;
    /**
     * 获取收货地址列表
     */
    private static final int WHAT_ADDRESS = 1;
    /**
     * 创建订单
     */
    private static final int WHAT_ADDORDER = 2;
    /**
     * 删除地址
     */
    private static final int WHAT_DELETE_ADDRESS = 3;
    /**
     * 设置默认地址
     */
    private static final int WHAT_MOREN = 4;

    /**
     * Intent传递Key值
     */
    public static final String KEY_ADDRESS = "address";

    /**
     * The list object is never reassigned; each load clears it and refills it in place before
     * notifyDataSetChanged is called.
     */
    private List<Address> mAddressList = new ArrayList<>();

    private UserInfo mUserInfo;
    private DiZhiXuanZeAdapter mAddressAdapter;
    /**
     * Wraps mAddressAdapter for the LRecyclerView; positions reported back to this class are
     * turned into list indexes with position - 1.
     */
    private LRecyclerViewAdapter mLRecyclerViewAdapter;

    @BindView(R.id.lrv_address)
    LRecyclerView mLrvAddress;

    /**
     * Address targeted by the last delete, edit or set-default action; it must be set before
     * requestData is called with WHAT_DELETE_ADDRESS or WHAT_MOREN, because both read it.
     */
    private Address mAddress;
    private String mUserId;
    private Intent mIntent;
    private String mMark;
    private String type;//为 1 时点击条目返回所选地址
    /**
     * Last argument of every request() call; it starts false, the first set-default request sets
     * it to true, and it stays true for all later requests.
     */
    private boolean mDialog = false;

    /**
     * Returns 0 here and in getFragmentContentId; the layout is set directly in onCreate.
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
        setContentView(R.layout.activity_address);
        FloatActionController.getInstance().hide();
        // Binding must come after setContentView and before initEvent, which uses mLrvAddress.
        ButterKnife.bind(this);

        mIntent = getIntent();
        // When extras are absent, mMark and type stay null, and with type null, tapping an item
        // returns nothing.
        if (mIntent != null) {
            mMark = mIntent.getStringExtra(KEY_ADDRESS);
            type = mIntent.getStringExtra("type");
        }

        // The adapter has to exist before the first list response arrives, because onSucceed calls
        // notifyDataSetChanged on it.
        initEvent();
        initData();
    }


    /**
     * 创建监听事件
     */
    private void initEvent() {

        mAddressAdapter = new DiZhiXuanZeAdapter(this, R.layout.dizhixuanze, mAddressList);
        mAddressAdapter.setOnItemClickListener(this);
        mAddressAdapter.setOnEditAndDelReturnListener(this);

        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAddressAdapter);
        mLrvAddress.setLayoutManager(new LinearLayoutManager(this));
        mLrvAddress.setAdapter(mLRecyclerViewAdapter);
        mLrvAddress.setPullRefreshEnabled(false);//禁止下拉刷新
        mAddressAdapter.setOnItemControlClickListener(this); // 设置条目点击监听事件····
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The list query uses this cached id, while the delete request reads the id from SPU
        // again.
        mUserId = SPU.getInstance().getMelnoDexId(this);
        mUserInfo = SPU.getInstance().getUserInfo(this);
        requestData(WHAT_ADDRESS);
    }


    /**
     * 请求网络数据
     *
     * @param what 请求接口标示
     */
    private void requestData(int what) {
        // Stays null for any what-code without a case, and then nothing is sent.
        Request<String> request = null;
        switch (what) {
            case WHAT_ADDRESS: // 获取地址信息
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("GetAddress") + "?uid=" + mUserId, RequestMethod.GET);
                break;
            case WHAT_ADDORDER: // 创建订单
                // The same nonce goes into the body and into the signature: MD5 of uid + noncestr
                // + a fixed suffix. Only uid, noncestr and sign vary; the products, address and
                // note are fixed text.
                String noncestr = AppConfig.getRandom();
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("AddOrder"), RequestMethod.POST);
                request.setDefineRequestBodyForJson("{ 'uid': '" + mUserInfo.getUID() + "'," +
                        "'orderproduct': [{ 'pid': '2','num': '1'},{ 'pid': '3','num': '2'}], " +
                        "'address': '示例省 示例市 示例区 示例路1号 XXX 13800000000', " +
                        "'type': '1', 'note': '工作日送货', " +
                        "'noncestr': '" + noncestr + "', " +
                        "'sign': '" + Md5.GetMD5Code(mUserInfo.getUID() + noncestr + "YOUR_SIGN_KEY") + "' }");

                break;
            case WHAT_DELETE_ADDRESS: // 删除地址信息
                // Reuses the noncestr variable declared in the previous case, since all cases
                // share one switch scope. The signature covers uid, address id, nonce and suffix,
                // in that order.
                noncestr = AppConfig.getRandom();
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("DeleteAddress"), RequestMethod.POST);
                request.setDefineRequestBodyForJson("{ 'uid': '" + SPU.getInstance().getMelnoDexId(this) +
                        "','id': '" + mAddress.getID() + "'," +
                        "'noncestr': '" + noncestr + "', " +
                        "'sign': '" + Md5.GetMD5Code(SPU.getInstance().getMelnoDexId(this) + mAddress.getID()
                        + noncestr + "YOUR_SIGN_KEY") + "' }");
                break;

            case WHAT_MOREN:
                mDialog = true;
                AddressForRequest addressRequest=new AddressForRequest();
                // The uid field carries the address ID, and the signature below is computed from
                // that same value. Appending "" makes each value a string, so a null reference
                // becomes the text "null".
                addressRequest.setUid(mAddress.getID() +"");
                addressRequest.setProvinceid(mAddress.getSProvince()+"");
                addressRequest.setCityid(mAddress.getSCity()+"");
                addressRequest.setAreaid(mAddress.getSArea()+"");
                addressRequest.setPca(mAddress.getSPCA() + "");
                addressRequest.setAddress(mAddress.getAddress());
                addressRequest.setConsignee(mAddress.getConsignee());
                addressRequest.setTel(mAddress.getTel());
                addressRequest.setState("1");//改为默认状态
                addressRequest.setNoncestr(AppConfig.getRandom());
                addressRequest.setSign(Md5.GetMD5Code(addressRequest.getUid() + addressRequest.getNoncestr() + "YOUR_SIGN_KEY"));
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("UpdateAddress"), RequestMethod.POST);
                // Serialized with Gson, unlike the hand-built JSON strings of the other cases.
                request.setDefineRequestBodyForJson(new Gson().toJson(addressRequest));
                break;
        }

        if (request != null) {
            // The what-code is passed along so that the callback can tell which request it is
            // answering.
            request(what, request, this, true, mDialog);
        }


    }

    @OnClick(value = {R.id.go_back, R.id.right_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            // Returns RESULT_ADDR with a null parcelable under KEY_ADDRESS, meaning no address was
            // chosen; the back key does the same in dispatchKeyEvent.
            case R.id.go_back:
                mIntent = new Intent();
                Bundle b = new Bundle();
                b.putParcelable(KEY_ADDRESS, null);
                mIntent.putExtras(b);
                setResult(RESULT_ADDR, mIntent);
                finish();
                break;
            case R.id.right_btn:
                mIntent = new Intent(this, AddAddressActivity.class);
                startActivityForResult(mIntent, 0);
                break;
        }

    }

    @Override
    public void onSucceed(int what, String data, String msg) {
        // Logs the raw response before any parsing.
        Logger.e(data);
        switch (what) {
            case WHAT_ADDRESS: // 获取地址列表
                // The list is replaced, not appended to: cleared first, then filled from the
                // parsed response.
                if (mAddressList.size() > 0) {
                    mAddressList.clear();
                }
                mAddressList.addAll(Address.arrayAddressFromData(data));
                mAddressAdapter.notifyDataSetChanged();
                break;
            case WHAT_ADDORDER:
                break;
            case WHAT_DELETE_ADDRESS:
                Tip.show(this, "删除成功");
                // Reloads the list so that the deleted entry disappears.
                requestData(WHAT_ADDRESS);
                break;
            case WHAT_MOREN:
                Tip.show(this, "设置成功");
                // Reloads the list so that the new default state shows.
                requestData(WHAT_ADDRESS);
                break;
        }

    }

    /**
     * On a list failure the failure payload is still parsed into the list, so whatever it parses
     * to replaces what is shown. Set-default failures have no case and are ignored.
     */
    @Override
    public void onFailed(int what, String data, String msg) {
        Logger.e(data);
        switch (what) {
            case WHAT_ADDRESS: // 获取地址列表
                if (mAddressList.size() > 0) {
                    mAddressList.clear();
                }
                mAddressList.addAll(Address.arrayAddressFromData(data));
                mAddressAdapter.notifyDataSetChanged();
                break;
            case WHAT_ADDORDER:
                break;
            case WHAT_DELETE_ADDRESS:
                break;
        }

    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHoler, int position) {


    }

    /**
     * Returning true consumes the long click; selection is handled in OnItemControlClick instead.
     */
    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {

        return true;
    }


    /**
     * Registered only between onStart and onStop; a sticky event posted while stopped is delivered
     * on the next registration.
     */
    @Override
    public void onStart() {
        super.onStart();
        /** 注册订阅者 */
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        /** 反注册订阅者  */
        EventBus.getDefault().unregister(this);
    }

    /**
     * 粘性订阅,收到刷新事件时重新获取地址列表
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMoonStickyEvent(MessageEvents events) {
        // Only "refresh_address" triggers a reload; other event types are ignored.
        switch (events.getEventsType()) { // 根据不同类型来刷新数据····
            case "refresh_address":
                requestData(WHAT_ADDRESS);
                break;
        }
    }


    @Override
    public void OnEditAndDelReturn(int result, int pos) {
        // Turns the adapter position into a data index: position 1 maps to index 0.
        mAddress = mAddressAdapter.getDatas().get(pos - 1);
        switch (result) {
            case DiZhiXuanZeAdapter.RESULT_DEL: // 删除
                // The delete request is sent only after the user confirms; the cancel button has
                // no listener and just closes the dialog.
                new AlertDialog.Builder(DiZhiXuanZeActivity.this)
                        .setTitle("提示")
                        .setMessage("确定删除？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // 删除数据···
                                requestData(WHAT_DELETE_ADDRESS);

                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();

                break;
            case DiZhiXuanZeAdapter.RESULT_EDIT: // 编辑
                mIntent = new Intent(DiZhiXuanZeActivity.this, AddAddressActivity.class);
                Bundle b = new Bundle();
                // Passes the chosen address under KEY_ADDRESS so the edit screen can prefill it.
                b.putParcelable(KEY_ADDRESS, mAddress);
                mIntent.putExtras(b);
                startActivityForResult(mIntent, 0);
                break;

            case DiZhiXuanZeAdapter.RESULT_MOREN: // 设为默认

                // State 1 is the value the set-default request writes, so an address already in
                // that state sends no request.
                if (mAddress.getState() != 1) {
                    requestData(WHAT_MOREN);
                }


                break;
        }
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean bt;
        // Only the down event of the back key is intercepted; it sets the same empty result as
        // go_back and finishes, and every other event goes to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
             mIntent = new Intent();
            Bundle b = new Bundle();
            b.putParcelable(KEY_ADDRESS, null);
            mIntent.putExtras(b);
            setResult(RESULT_ADDR, mIntent);
            finish();
            bt=false;
        } else {
            bt = super.dispatchKeyEvent(event);
        }
        return bt;
    }

    @Override
    public void OnItemControlClick(int position) {
        // Only callers that pass type "1" get a result: code 100 with four extras copied from the
        // tapped address, at index position - 1.
        if ("1".equals(type)) {
            Intent intent = new Intent();
            intent.putExtra("dizhi", mAddressList.get(position-1).getSPCA());
            intent.putExtra("xiangxidizhi", mAddressList.get(position-1).getAddress());
            intent.putExtra("shoujihao", mAddressList.get(position-1).getTel());
            intent.putExtra("name",mAddressList.get(position-1).getConsignee());
            setResult(100, intent);
            finish();
        }
    }
    /**
     * 友盟统计
     */
    @Override
    public void onResume() {
        super.onResume();
        // The MobclickAgent calls in onResume and onPause are paired, one for each lifecycle step.
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
