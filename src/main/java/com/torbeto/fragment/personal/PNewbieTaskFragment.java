/*
 * Shows the newbie task list: it loads the user's tasks, turns each known task name into a row,
 * pads the list with blank rows, and lets the user open the screen where a task is done or claim
 * its reward. Both network calls go through the base class's request method with a code, GET_TASK
 * for the list and GET_TASK_BEAN for a claim, and their results come back to onSucceed or onFailed
 * under that code. A successful claim reloads the list, and so does returning to the fragment
 * after a row tap.
 */
package com.torbeto.fragment.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import cn.finalteam.toolsfinal.coder.MD5Coder;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.view.CommonHeader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torbeto.R;
import com.torbeto.adapter.personal.PNewbieTaskAdapter;
import com.torbeto.base.BaseFragment;
import com.torbeto.config.AppConfig;
import com.torbeto.config.PersonalConfig;
import com.torbeto.entity.personal.data.ClimeTaskBean;
import com.torbeto.entity.personal.data.GetTaskBean;
import com.torbeto.entity.personal.data.ModifyInfoBean;
import com.torbeto.entity.personal.data.NewbieTaskBean;
import com.torbeto.entity.personal.manager.PersonalGetInfo;
import com.torbeto.net.OnHiHttpListener;
import com.torbeto.util.OtherLoginUtils;
import com.torbeto.util.SPU;
import com.torbeto.view.KuaiLeZhuanActivity;
import com.torbeto.view.personal.PersonalSSPageActivity;
import com.torbeto.widget.Tip;
import com.orhanobut.logger.Logger;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 新手任务页
 */

public class PNewbieTaskFragment extends BaseFragment implements OnHiHttpListener, PNewbieTaskAdapter.itemClickListener, PNewbieTaskAdapter.onClimeClickListener {
    private static final int pageSize = 5;
    @BindView(R.id.personal_newbie_task_lv)
    LRecyclerView personalNewbieTaskLv;
    private PNewbieTaskAdapter personalAdapter;
    private int pageIndex = 1;
    private boolean isRefresh = false;
    /**
     * Request codes that onSucceed and onFailed switch on to tell a list load from a reward claim.
     */
    private static final int GET_TASK = 0x111;
    private static final int GET_TASK_BEAN = 0x123;
    private boolean isFirstLoad = true;
    private ArrayList<NewbieTaskBean> arrayList;
    /**
     * Profile of the signed-in user, re-read on every getNewbieTask call; climeBean reads its uid,
     * so the list must have been requested first, which initView does.
     */
    private ModifyInfoBean bean;
    /**
     * Set by any row tap and never cleared in this class, so after the first tap each onResume
     * reloads the list.
     */
    private boolean isToComplete = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_newbi_task;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        personalAdapter = new PNewbieTaskAdapter(getContext());
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(personalAdapter);
        final CommonHeader header = new CommonHeader(getActivity(), R.layout.personal_newbie_task_header);
        lRecyclerViewAdapter.addHeaderView(header);
        personalNewbieTaskLv.setAdapter(lRecyclerViewAdapter);
        personalNewbieTaskLv.setHasFixedSize(true);
        // Paging and pull-to-refresh are both off, so the list changes only through getNewbieTask.
        personalNewbieTaskLv.setLoadMoreEnabled(false);
        personalNewbieTaskLv.setPullRefreshEnabled(false);
        personalNewbieTaskLv.setFooterViewColor(R.color.text_gray, R.color.text_gray, R.color.white);
        personalNewbieTaskLv.setLoadingMoreProgressStyle(24);
        personalNewbieTaskLv.setLayoutManager(new LinearLayoutManager(getContext()));
        personalNewbieTaskLv.setFooterViewHint(getString(R.string.loading_message), getString(R.string.no_more_message), getString(R.string.network_error));
        personalAdapter.setOnItemClickListener(this);
        personalAdapter.setOnClimeClickListener(this);
        getNewbieTask();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isToComplete) {
            getNewbieTask();
        }
    }

    /**
     * Claims the reward for task type position, which onClimeClick has already shifted to start at
     * 1. The signature is the MD5 of uid, type, a fresh random nonce and a fixed salt joined with
     * no separators: for uid 42, type 2 and nonce abc the hashed text is 422abc followed by the
     * salt.
     */
    private void climeBean(int position) {
        String Sign = "";
        String noncestr = AppConfig.getRandom();
        ClimeTaskBean bean = new ClimeTaskBean();
        bean.setNoncestr(noncestr);
        bean.setUid(this.bean.getUid());
        bean.setType(String.valueOf(position));
        bean.setLogincode(SPU.getInstance().getLogincode(getContext()));
        Sign = MD5Coder.getMD5Code(bean.getUid() + position + noncestr + "YOUR_SIGN_SALT");
        bean.setSign(Sign);
        Request<String> postData = NoHttp.createStringRequest("http://www.service.example/api/MelnodexA/TaskDou", RequestMethod.POST);
        // The whole bean, signature included, is sent as the JSON body.
        postData.setDefineRequestBodyForJson(new Gson().toJson(bean));
        request(GET_TASK_BEAN, postData, this, true, true);
    }

    private void getNewbieTask() {
        bean = PersonalGetInfo.getInstance().getInfoBean();
        // The uid comes from the profile read just above, and the second URL argument is fixed at
        // "1".
        Request<String> request = NoHttp.createStringRequest(PersonalConfig.getUrlGetTask(bean.getUid(), "1"), RequestMethod.GET);
        request(GET_TASK, request, this, true, true);
        Logger.i(request.url());
    }

    @Override
    public void onItemClick(int position) {
        Intent intent;
        // Positions 0 to 3 open, in turn, the profile editor, the KuaiLeZhuanActivity screen and
        // the invite-friends page, or show a not-yet-available tip; any other position only sets
        // isToComplete.
        switch (position) {
            case 0:
                intent = new Intent(getContext(), PersonalSSPageActivity.class);
                intent.putExtra("sub_favorite_fragment", "page_modify_info_fragment");
                startActivity(intent);
                break;
            case 1:
                startActivity(new Intent(getActivity(), KuaiLeZhuanActivity.class));
                getHoldingActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case 2:
                intent = new Intent(getContext(), PersonalSSPageActivity.class);
                intent.putExtra("sub_favorite_fragment", "page_invite_friends_fragment");
                startActivity(intent);
                break;
            case 3:
                Tip.show(getHoldingActivity(), R.string.future_develop);
                break;
        }
        isToComplete = true;
    }

    @Override
    public void onClimeClick(int position) {
        // Adapter positions start at 0 while claim types start at 1, so the first row claims type
        // 1.
        climeBean(position + 1);
    }

    @Override
    public void onSucceed(int what, String result, String msg) {
        switch (what) {
            case GET_TASK_BEAN:
                // A claim succeeded, so the list is fetched again to show its new state.
                getNewbieTask();
                break;
            case GET_TASK:
                Type arrayType = new TypeToken<ArrayList<GetTaskBean>>() {
                }.getType();
                ArrayList<GetTaskBean> list = new Gson().fromJson(result, arrayType);
                bindTask(list);
                break;
        }
    }

    private void bindTask(ArrayList<GetTaskBean> list) {
        // A fresh list goes to the adapter before filling, so rows from an earlier load are not
        // mixed with the new ones.
        arrayList = new ArrayList<>();
        personalAdapter.setDataList(arrayList);
        for (GetTaskBean task : list) {
            NewbieTaskBean bean = new NewbieTaskBean();
            // Only these four names become rows, each with a localized title, a subtitle holding
            // the reward amount, and the server's completion value as the row type; any other name
            // is skipped.
            switch (task.getName()) {
                case "NovicFull":
                    bean.setTitle(getString(R.string.complete_info));
                    bean.setSubTitle(String.format(getString(R.string.undetermined_bean), task.getDou()));
                    bean.setType(task.getComplete());
                    arrayList.add(bean);
                    break;
                case "NovicQuestion":
                    bean.setTitle(getString(R.string.complete_questions));
                    bean.setSubTitle(String.format(getString(R.string.undetermined_bean), task.getDou()));
                    bean.setType(task.getComplete());
                    arrayList.add(bean);
                    break;
                case "NovicReferees":
                    bean.setTitle(getString(R.string.invite_one_personal));
                    bean.setSubTitle(String.format(getString(R.string.undetermined_bean), task.getDou()));
                    bean.setType(task.getComplete());
                    arrayList.add(bean);
                    break;
                case "NovicCollection":
                    bean.setTitle(getString(R.string.favourite_twice));
                    bean.setSubTitle(String.format(getString(R.string.undetermined_bean), task.getDou()));
                    bean.setType(task.getComplete());
                    arrayList.add(bean);
                    break;
            }
        }
        Logger.i(String.valueOf(list.size()));
        // Pads with placeholder rows of type -1, starting from the number of tasks the server sent
        // and stopping at 5: 3 tasks add 2 placeholders, while 5 or more add none.
        for (int i = list.size(); i < 5; i++) {
            Logger.i(String.valueOf(i));
            NewbieTaskBean bean = new NewbieTaskBean();
            bean.setType("-1");
            arrayList.add(bean);
        }
        personalAdapter.setDataList(arrayList);
        personalNewbieTaskLv.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailed(int what, String result, String msg) {
        // A message containing the OtherLoginMsg text triggers OtherLoginUtils.ExitLogin;
        // otherwise a failed claim and a failed list load get different tips.
        if (msg.contains(getString(R.string.OtherLoginMsg))) {
            new OtherLoginUtils(getActivity()).ExitLogin(false, true);
        } else if (what == GET_TASK_BEAN) {
            Tip.show(getContext(), R.string.ClimFailed);
        } else {
            Tip.show(getContext(), R.string.network_error);
        }
    }

}
