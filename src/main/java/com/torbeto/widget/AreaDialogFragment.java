/*
 * Shows a three-level area picker in a dialog. It first loads the top level with parent id 0; each
 * tap records the tapped area and reloads the list with that area's children, until a third-level
 * pick hands all three picks to the listener. num counts the level being shown and mAreaSelectList
 * holds the picks so far. Both advance on a tap and are rolled back when the follow-up load fails.
 * Network results arrive through onSucceed and onFailed, keyed by WHAT_GET_AREA.
 */
package com.torbeto.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torbeto.R;
import com.torbeto.adapter.AreaAdapter;
import com.torbeto.config.AppConfig;
import com.torbeto.entity.Area;
import com.torbeto.net.OnHiHttpListener;
import com.torbeto.util.EasyNetwork;
import com.orhanobut.logger.Logger;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class AreaDialogFragment extends DialogFragment implements OnHiHttpListener, MultiItemTypeAdapter.OnItemClickListener {

    private static final int WHAT_GET_AREA = 1;

    private View mView;
    private Activity mActivity;
    @BindView(R.id.rv_area)
    RecyclerView mRvArea;
    //刷新的loading圈是否显示
    private boolean mDialog = false;

    private AreaAdapter mAreaAdapter;
    /**
     * Areas tapped so far, in level order; OnArea receives this same list object.
     */
    private List<Area> mAreaSelectList = new ArrayList<>();

    public void setOnAreaListener(OnAreaListener listener) {
        mAreaListener = listener;
    }

    private int mParentId;
    /**
     * Backing list shared with the adapter; it is refilled in place so the adapter sees the new
     * data after notifyDataSetChanged.
     */
    private List<Area> mAreaList = new ArrayList<>();

    public interface OnAreaListener {
        void OnArea(List<Area> mAreaList);
    }

    public OnAreaListener mAreaListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_dialog_area, container, false);
        ButterKnife.bind(this, mView);
        initView();
        return mView;
    }

    private void initView() {
        mAreaAdapter = new AreaAdapter(mActivity, R.layout.item_area, mAreaList);
        mAreaAdapter.setOnItemClickListener(this);
        mRvArea.setLayoutManager(new LinearLayoutManager(mActivity));
        mRvArea.setAdapter(mAreaAdapter);
        initData();
    }

    private void initData() {
        mParentId = 0;
        requestData(WHAT_GET_AREA);
    }

    private void requestData(int what) {
        Request<String> request = null;
        switch (what) {
            case WHAT_GET_AREA:
                // The query uses the current mParentId, so that must be set before the call; 0
                // requests the top level.
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("GetCityAddress") + "?parentid=" + mParentId, RequestMethod.GET);
                break;
        }
        if (request != null)
            EasyNetwork.request(what, request, this, true, mDialog);
    }

    @Override
    public void onSucceed(int what, String url, String tag) {
        Logger.e(url);
        switch (what) {
            case WHAT_GET_AREA:
                // Replaces the level being shown rather than appending to it, then jumps back to
                // the top of the new list.
                if (mAreaList.size() > 0)
                    mAreaList.clear();
                mAreaList.addAll(Area.arrayAreaFromData(url));
                mAreaAdapter.notifyDataSetChanged();
                mRvArea.scrollToPosition(0);
                break;
        }
    }

    @Override
    public void onFailed(int what, String url, String tag) {
        Logger.e(url);
        // The tapped level did not load, so its pick and the level counter are taken back.
        if (what == WHAT_GET_AREA && num > 1) {
            num--;
            mAreaSelectList.remove(mAreaSelectList.size() - 1);
        }
    }

    @OnClick({R.id.iv_close, 2131231841})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    /**
     * Level of the list being shown, from 1 to 3.
     */
    int num = 1;

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Trace: a tap at level 1 makes num 2 with one pick and loads the children; a tap at level
        // 2 makes num 3 with two picks; a tap at level 3 adds the third pick, calls the listener
        // and closes the dialog.
        Area area = mAreaAdapter.getDatas().get(position);
        mAreaSelectList.add(area);
        if (num == 3) {
            if (mAreaListener != null) {
                mAreaListener.OnArea(mAreaSelectList);
            }
            dismiss();
        } else {
            num++;
            // Integer.valueOf throws NumberFormatException if the ID is not a decimal integer.
            mParentId = Integer.valueOf(area.getID());
            requestData(WHAT_GET_AREA);
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return true;
    }
}
