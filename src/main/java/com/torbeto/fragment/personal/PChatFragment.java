/*
 * Chat screen between the current user and one other user, whose id and icon come from the
 * fragment arguments. initMessage sets up the adapter and listeners and loads page 1. Each page
 * returned by getMailContent goes through bindMessage, which reverses it, sets avatars and time
 * separators, and merges it into arrayList. A pull-down bumps pageIndex and fetches an older page.
 * Sending appends a local item with a progress flag, queues its list index in positions and posts
 * it through commitFeedback. Each send response then finishes or fails the oldest queued item
 * through setMsgItemState. The flags isFirstLoad, isRefresh, isHideProgress and isSendFailed carry
 * state from each request to its response.
 */
package com.torbeto.fragment.personal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.toolsfinal.coder.MD5Coder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torbeto.R;
import com.torbeto.adapter.personal.PChatAdapter;
import com.torbeto.base.BaseFragment;
import com.torbeto.config.AppConfig;
import com.torbeto.entity.personal.data.CommitMessageBean;
import com.torbeto.entity.personal.data.MailGetBean;
import com.torbeto.entity.personal.data.MailMyselfBean;
import com.torbeto.entity.personal.data.ModifyInfoBean;
import com.torbeto.entity.personal.manager.PersonalGetInfo;
import com.torbeto.net.OnHiHttpListener;
import com.torbeto.util.DateUtils;
import com.torbeto.view.personal.PersonalFriendsActivity;
import com.torbeto.widget.Tip;
import com.torbeto.widget.personal.ChatListView;
import com.orhanobut.logger.Logger;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;

public class PChatFragment extends BaseFragment implements OnHiHttpListener, TextWatcher, PChatAdapter.onMessageItemLongClick {
    @BindView(R.id.persona_chat_lrv)
    ChatListView personaChatLrv;
    @BindView(R.id.persona_chat_et)
    EditText personaChatEt;
    @BindView(R.id.persona_chat_send_tv)
    TextView personaChatSendTv;
    /**
     * Request codes that route responses in onSucceed and onFailed.
     */
    private static final int MAIL_CONTENT = 0x423;
    private static final int SEND_MESSAGE = 0x10086;
    private String fid;
    private String imageUrl;
    private Context context;
    private ModifyInfoBean infoBean;
    /**
     * Text of the message being sent; commitFeedback reads this field, so it must be set before
     * each call.
     */
    private String content;
    /**
     * Makes the list scroll to the bottom only once each time the keyboard is shown.
     */
    private boolean isScrollFinished = false;
    /**
     * isSendFailed and isHideProgress are set by a send response just before setMsgItemState runs,
     * and setMsgItemState clears them again.
     */
    private boolean isSendFailed = false;
    private boolean isHideProgress = false;
    private PChatAdapter personalAdapter;
    /**
     * List indexes of sent messages still waiting for a server response, oldest first; sendMessage
     * creates the list on first use.
     */
    private ArrayList<Integer> positions;
    private static final int pageSize = 20;
    /**
     * Starts at 1 and goes up by one for each pull-down; a failed pull-down takes it back down.
     */
    private int pageIndex = 1;
    /**
     * Kept up to date by onTextChanged; sendMessage does nothing while it is true.
     */
    private boolean isEmptyMessage = true;

    /**
     * True until the first pull-down. While it is true, bindMessage replaces the list instead of
     * adding to it, and the value is passed as the last flag of the page request.
     */
    private boolean isFirstLoad = true;
    private boolean isRefresh = false;

    /**
     * Messages in display order, top to bottom; bindMessage, sendMessage and the adapter share it.
     */
    private ArrayList<MailMyselfBean> arrayList;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_chat;
    }

    @Override
    protected void initView(final View view, Bundle savedInstanceState) {
        context = getContext();
        infoBean = PersonalGetInfo.getInstance().getInfoBean();
        // A null id shows a tip and leaves the screen instead of loading messages.
        fid = getArguments().getString("id");
        imageUrl = getArguments().getString("icon");

        if (fid != null) {
            initMessage();
        } else {
            Tip.show(context, "暂无此用户");
            getActivity().onBackPressed();
        }

        // Runs on every layout pass of the window so the list can react to the soft keyboard.
        view.getRootView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                boolean isShown = isKeyboardShown(personaChatLrv.getRootView());
                if (isShown) {
                    if (!isScrollFinished) {
                        // Scrolls to the last item when the keyboard appears; hiding the keyboard
                        // resets the flag so the next show scrolls again.
                        personaChatLrv.getListView().setSelection(personaChatLrv.getListView().getAdapter().getCount() - 1);
                        isScrollFinished = true;
                    }
                } else {
                    isScrollFinished = false;
                }
            }
        });
    }

    private void initMessage() {
        personalAdapter = new PChatAdapter(context);
        personaChatLrv.getListView().setAdapter(personalAdapter);

        personaChatEt.addTextChangedListener(this);
        personalAdapter.setOnMessageLongClickListener(this);
        personaChatLrv.setOnRefreshListener(new ChatListView.OnRefreshListener() {
            @Override
            public void onPullDownLoadMore() {
                // 延迟200毫秒后加载上一页
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // pageIndex goes up before the request is built. isRefresh makes
                        // bindMessage keep the list position and end the refresh, and clearing
                        // isFirstLoad makes it prepend instead of replace.
                        pageIndex += 1;
                        isRefresh = true;
                        isFirstLoad = false;
                        getMailContent(fid);
                    }
                }, 200);
            }
        });

        personalAdapter.setOnHeaderClickListener(new PChatAdapter.onHeaderClickListener() {
            @Override
            public void onHeaderClick(String uid) {
                Intent intent = new Intent(context, PersonalFriendsActivity.class);
                intent.putExtra("id", uid);
                context.startActivity(intent);
            }
        });

        getMailContent(fid);
    }

    /**
     * The loop breaks after its first pass, so only the oldest queued index is updated and mIndex
     * ends as 0 or 1. For example, positions [5, 6] and a success finish item 5 and leave [6].
     * This relies on responses arriving in send order; with an empty queue, only the flags are
     * cleared.
     */
    private void setMsgItemState() {
        int mIndex = 0;
        for (int pos : positions) {
            if (isHideProgress) {
                Logger.i("hide progress ： " + pos);
                personalAdapter.sendMessageFinish(pos, personaChatLrv.getListView());
            }
            if (isSendFailed) {
                personalAdapter.sendMessageFailed(pos, personaChatLrv.getListView());
            }
            mIndex += 1;
            // 每次响应只更新最早发出的一条消息
            break;
        }

        if (isHideProgress) {
            isHideProgress = false;
        }
        if (isSendFailed) {
            isSendFailed = false;
        }
        // Removes the first mIndex entries; remove takes an int here, so it removes by index and
        // not by value.
        for (int i = mIndex; i > 0; i--) {
            positions.remove(i - 1);
        }
    }

    private void bindMessage(String contents) {
        Logger.i("bind");
        Type type = new TypeToken<ArrayList<MailMyselfBean>>() {
        }.getType();
        // Created on the first page. It is cleared on later non-refresh loads and kept on refresh
        // so older messages can be put in front of it.
        if (arrayList == null) {
            arrayList = new ArrayList<>();
        } else {
            if (isFirstLoad) {
                arrayList.clear();
            }
        }
        ArrayList<MailMyselfBean> users = new Gson().fromJson(contents, type);

        int mIndex = 0;
        String preTime = null;
        // After reversing, each item is inserted at 0, 1, 2 and so on, so the page sits ahead of
        // the loaded items in reversed server order. For example, server [c, b, a] with list [d,
        // e] gives [a, b, c, d, e].
        Collections.reverse(users);
        for (MailMyselfBean user : users) {
            // 我发的为 我的icon,别人发来的为他的icon
            if (user.getToUID().equals(infoBean.getUid())) {
                user.setImgUrl(imageUrl);
            } else {
                user.setImgUrl(infoBean.getImgPath());
            }

            // 时间间隔大于三分钟则显示时间
            String timeNow = DateUtils.formatDate(user.getAddtime());
            // The stored time is replaced by its formatted form, which later gap checks in this
            // method and in sendMessage compare against.
            user.setAddtime(timeNow);
            // The first item of each page always shows its time. Later items show it only when the
            // gap from the previous item of the same page is at least 180, and a page's first item
            // is never compared with items already loaded.
            if (mIndex == 0) {
                user.setShowTime(true);
            } else {
                long interval = DateUtils.getInterval(timeNow, preTime);
                if (interval >= 180) {
                    user.setShowTime(true);
                } else {
                    user.setShowTime(false);
                }
            }

            preTime = timeNow;
            arrayList.add(mIndex, user);
            mIndex += 1;
        }

        // A refresh keeps the current scroll position and ends the pull indicator; every other
        // load jumps to the end of the list.
        if (isRefresh) {
            isRefresh = false;
            personalAdapter.setDataList(arrayList);
            personaChatLrv.onRefreshComplete();
        } else {
            personalAdapter.setDataList(arrayList);
            personaChatLrv.getListView().setSelection(arrayList.size());
        }
    }

    private void getMailContent(String fid) {
        String noncestr = AppConfig.getRandom();
        MailGetBean bean = new MailGetBean();
        bean.setFid(fid);
        bean.setNoncestr(noncestr);
        bean.setPagesize(String.valueOf(pageSize));
        bean.setPageindex(String.valueOf(pageIndex));
        bean.setUid(PersonalGetInfo.getInstance().getInfoBean().getUid());
        // The sign hashes uid, fid, noncestr and the key with no separator; page size and index
        // are not signed.
        bean.setSign(MD5Coder.getMD5Code(bean.getUid() + fid + noncestr + "YOUR_SIGN_KEY"));

        String url = "http://www.api.example/api/MelnodexA/GetUserMessage2";
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        request.setDefineRequestBodyForJson(new Gson().toJson(bean));

        request(MAIL_CONTENT, request, this, true, isFirstLoad);
        Logger.i(new Gson().toJson(bean));
    }

    private void commitFeedback(String fid) {
        String noncestr = AppConfig.getRandom();
        CommitMessageBean bean = new CommitMessageBean();
        bean.setType("1");
        bean.setFid(fid);
        bean.setNoncestr(noncestr);
        bean.setContent(content);
        bean.setUid(PersonalGetInfo.getInstance().getInfoBean().getUid());
        // Same sign scheme as the page request; type and content are not signed.
        bean.setSign(MD5Coder.getMD5Code(bean.getUid() + bean.getFid() + noncestr + "YOUR_SIGN_KEY"));

        String url = "http://www.api.example/api/MelnodexA/AddMessage";
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        request.setDefineRequestBodyForJson(new Gson().toJson(bean));
        Logger.i(new Gson().toJson(bean));
        request(SEND_MESSAGE, request, this, true, false);
    }

    @Override
    public void onSucceed(int what, String data, String msg) {
        switch (what) {
            case MAIL_CONTENT:
                bindMessage(data);
                break;

            case SEND_MESSAGE:
                // The flag must be set before setMsgItemState, which reads it and then clears it.
                isHideProgress = true;
                setMsgItemState();
                break;
        }
    }

    @Override
    public void onFailed(int what, String data, String msg) {
        switch (what) {
            case MAIL_CONTENT:
                // Only a failed pull-down is rolled back, so the next pull-down asks for the same
                // page again; a failed first load leaves the list empty.
                if (isRefresh) {
                    personaChatLrv.onRefreshComplete();
                    isRefresh = false;
                    pageIndex -= 1;
                }
                break;

            case SEND_MESSAGE:
                isSendFailed = true;
                setMsgItemState();
                // The retry handler is installed again after each failure. A retry queues the
                // failed item's index, reloads content from that item and sends it again, so its
                // response updates that item once earlier queued ones are done.
                personalAdapter.setonSendMessageFailed(new PChatAdapter.onSendMessageFailed() {
                    @Override
                    public void onSendFailed(int position) {
                        positions.add(position);
                        content = personalAdapter.getDataList().get(position).getMContent();
                        commitFeedback(fid);
                    }
                });
                break;
        }
    }

    @OnClick(R.id.persona_chat_send_tv)
    public void onClick() {
        sendMessage();
    }

    private void sendMessage() {
        // arrayList may still be null if no page has loaded, so it is created here.
        if (!isEmptyMessage) {
            if (arrayList == null) {
                arrayList = new ArrayList<>();
            }
            content = personaChatEt.getText().toString();
            MailMyselfBean user = new MailMyselfBean();
            user.setToUID(fid);
            user.setUID(infoBean.getUid());
            user.setImgUrl(infoBean.getImgPath());
            user.setMContent(content);
            user.setShowProgress(true);
            // Shows the time when the list is empty or at least 180 has passed since the last
            // item's time.
            if (arrayList.size() >= 1) {
                long interval = DateUtils.getInterval(DateUtils.currentDatetime(), arrayList.get(arrayList.size() - 1).getAddtime());
                if (interval >= 180) {
                    user.setShowTime(true);
                } else {
                    user.setShowTime(false);
                }
            } else {
                user.setShowTime(true);
            }

            user.setAddtime(DateUtils.currentDatetime());
            arrayList.add(user);
            if (positions == null) {
                positions = new ArrayList<>();
            }
            // The index must be queued before commitFeedback so that the response finds this item
            // at the front of the queue or behind earlier ones.
            positions.add(arrayList.size() - 1);
            personalAdapter.setDataList(arrayList);

            personaChatLrv.getListView().setSelection(arrayList.size() - 1);

            commitFeedback(fid);
            // Clearing the field calls onTextChanged, which sets isEmptyMessage back to true and
            // greys the send button.
            personaChatEt.setText("");
        }
    }

    /**
     * 判断软键盘是否弹出
     */
    private boolean isKeyboardShown(View rootView) {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        // The keyboard counts as shown when the visible frame ends more than 100 dp above the
        // root's bottom; for example, at density 3 the threshold is 300 px.
        int heightDiff = rootView.getBottom() - r.bottom;
        return heightDiff > 100 * dm.density;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Trimmed, so a message of only whitespace counts as empty and cannot be sent.
        if (s.toString().trim().length() > 0) {
            isEmptyMessage = false;
            personaChatSendTv.setTextColor(getResources().getColor(R.color.black));
        } else {
            isEmptyMessage = true;
            personaChatSendTv.setTextColor(getResources().getColor(R.color.text_gray));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 长按消息时提示其内容
     */
    @Override
    public void onMessageLongClick(int position) {
        // position indexes the adapter's current data list.
        MailMyselfBean bean = personalAdapter.getDataList().get(position);
        Tip.show(context, bean.getMContent());
    }
}
