/*
 * Shows the user's feedback conversation as a paged chat list and sends new messages to it.
 * initView calls initMessage, which sets up the adapter, the text watcher and pull-to-refresh,
 * then loads the first page with getMailSystem. Responses come back through onSucceed and
 * onFailed, keyed by request code. bindMessage merges each page into arrayList. sendMessage adds a
 * local item with a progress marker, records its index in positions, and posts it with
 * commitFeedback; the send result then updates that item through setMsgItemState.
 */
package com.torbeto.fragment.personal;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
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
import com.torbeto.adapter.personal.PFeedBackAdapter;
import com.torbeto.base.BaseFragment;
import com.torbeto.config.AppConfig;
import com.torbeto.entity.personal.data.CommitMessageBean;
import com.torbeto.entity.personal.data.MailGetBean;
import com.torbeto.entity.personal.data.MailSystemBean;
import com.torbeto.entity.personal.data.ModifyInfoBean;
import com.torbeto.entity.personal.manager.PersonalGetInfo;
import com.torbeto.net.OnHiHttpListener;
import com.torbeto.util.DateUtils;
import com.torbeto.widget.Tip;
import com.torbeto.widget.personal.ChatListView;
import com.orhanobut.logger.Logger;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;

public class PFeedBackFragment extends BaseFragment implements OnHiHttpListener
		, TextWatcher, PFeedBackAdapter.onMessageItemLongClick {

	/**
	 * Request codes passed to request() and returned as what in the callbacks, where they pick the
	 * handler.
	 */
	private final static int SYSTEM_MAIL = 1059;
	private final static int SEND_MESSAGE = 65670;

	// 签名密钥
	private static final String SIGN_KEY = "YOUR_SIGN_KEY";

	@BindView(R.id.persona_chat_lrv)
	ChatListView personaChatLrv;
	@BindView(R.id.persona_chat_send_tv)
	TextView personaChatSendTv;
	@BindView(R.id.persona_chat_et)
	EditText personaChatEt;

	/**
	 * Each fetch sends pageSize and pageIndex. A pull-down raises pageIndex, and a failed
	 * pull-down lowers it again.
	 */
	private static final int pageSize = 20;
	private int pageIndex = 1;
	private PFeedBackAdapter personalAdapter;
	/**
	 * isRefresh is true while a pull-down fetch is in flight. isFirstLoad stays true until the
	 * first pull-down, and while it is true bindMessage clears the list.
	 */
	private boolean isRefresh = false;
	private boolean isFirstLoad = true;
	/**
	 * These flags are set by the send callbacks just before setMsgItemState, which reads them and
	 * resets them.
	 */
	private boolean isSendFailed = false;
	private boolean isHideProgress = false;
	/**
	 * Kept up to date by onTextChanged; sendMessage does nothing while this is true.
	 */
	private boolean isEmptyMessage = true;
	private Context context;

	private ArrayList<MailSystemBean> arrayList;
	private ModifyInfoBean infoBean;
	private String content;
	/**
	 * Indices of sent items whose result is still pending, oldest first; setMsgItemState consumes
	 * the head.
	 */
	private ArrayList<Integer> positions;
	/**
	 * Sent as the recipient id and used in the send signature; sendMessage parses it into ToUID.
	 */
	private static final String fid = "42";

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_personal_chat;
	}

	@Override
	protected void initView(View view, Bundle savedInstanceState) {
		context = getContext();
		infoBean = PersonalGetInfo.getInstance().getInfoBean();
		initMessage();
		//监听系统输入法打开和关闭
		view.getRootView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
				.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Scrolls to the last item once each time the keyboard opens. isScrollFinished
				// stops repeat jumps on later layout passes and is reset when the keyboard closes.
				if (isKeyboardShown(personaChatLrv.getRootView())) {
					if (!isScrollFinished) {
						personaChatLrv.getListView().setSelection(personaChatLrv.getListView()
								.getAdapter().getCount() - 1);
						isScrollFinished = true;
					}
				} else {
					isScrollFinished = false;
				}
			}
		});
	}

	private boolean isScrollFinished = false;

	/**
	 * 根据Item的状态来判断进行什么属性或者隐藏什么东西
	 */
	private void setMsgItemState() {
		// Handles only the first pending position. i becomes 0 or 1, so the loop removes at most
		// the head. Example: positions [4, 5] and a success mark item 4 finished, leaving [5].
		int i = 0;
		if (!positions.isEmpty()) {
			Integer position = positions.get(0);
			if (isHideProgress) {
				Logger.i("hide progress ： " + position);
				personalAdapter.sendMessageFinish(position, personaChatLrv.getListView());
			}
			if (isSendFailed) {
				personalAdapter.sendMessageFailed(position, personaChatLrv.getListView());
			}
			i++;
		}
		// Both flags are cleared even when positions was empty, so the next callback starts clean.
		if (isHideProgress) {
			isHideProgress = false;
		}
		if (isSendFailed) {
			isSendFailed = false;
		}
		for (int j = i; j > 0; j--) {
			positions.remove(j - 1);
		}
	}

	/**
	 * 初始化消息
	 */
	private void initMessage() {
		personalAdapter = new PFeedBackAdapter(getContext());
		personaChatLrv.getListView().setAdapter(personalAdapter);
		personaChatEt.addTextChangedListener(this);
		personalAdapter.setOnMessageLongClickListener(this);
		personaChatLrv.setOnRefreshListener(new ChatListView.OnRefreshListener() {
			@Override
			public void onPullDownLoadMore() {
				Log.v("czm", "onRefreshing");
				// A zero delay still runs the fetch on a later pass of the calling thread's
				// looper, not inside the refresh callback.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						pageIndex++;
						isRefresh = true;
						isFirstLoad = false;
						getMailSystem();
					}
				}, 0);
			}
		});
		getMailSystem();
	}

	/**
	 * 绑定Message
	 *
	 * @param content content
	 */
	private void bindMessage(String content) {
		// Fills arrayList from one page of JSON. On the first load the list is rebuilt; on a
		// pull-down the page goes in front of the items already loaded.
		Type type = new TypeToken<ArrayList<MailSystemBean>>() {
		}.getType();
		if (arrayList == null) {
			arrayList = new ArrayList<>();
		} else {
			if (isFirstLoad) {
				arrayList.clear();
			}
		}
		ArrayList<MailSystemBean> users = new Gson().fromJson(content, type);
		int i = 0;
		String preTime = null;
		// The page is reversed, then each item is inserted at index i from 0. Example: existing
		// [c, d] and a page [b, a] become [a, b, c, d].
		Collections.reverse(users);
		for (MailSystemBean user : users) {
			// Replaces the T and keeps the first 19 characters, so "yyyy-MM-ddTHH:mm:ss.fff"
			// becomes "yyyy-MM-dd HH:mm:ss". A shorter string throws.
			String timeNow = user.getAddtime().replace("T", " ").substring(0, 19);
			user.setAddtime(timeNow);
			// The first item of a page always shows its time. Later items show it only if
			// DateUtils.getInterval from the previous item is 180 or more. Items are compared only
			// within the page.
			if (i == 0) {
				user.setShowTime(true);
			} else if (DateUtils.getInterval(timeNow, preTime) >= 180) {
				user.setShowTime(true);
			} else {
				user.setShowTime(false);
			}
			preTime = timeNow;
			arrayList.add(i, user);
			i++;
		}
		// A pull-down ends the refresh indicator and keeps the current position; any other load
		// jumps to the bottom.
		if (isRefresh) {
			isRefresh = false;
			personalAdapter.setDataList(arrayList);
			personaChatLrv.onRefreshComplete();
		} else {
			personalAdapter.setDataList(arrayList);
			personaChatLrv.getListView().setSelection(arrayList.size());
		}
	}

	/**
	 * 获取反馈信息
	 */
	private void getMailSystem() {
		String nonce = AppConfig.getRandom();
		MailGetBean bean = new MailGetBean();
		bean.setNoncestr(nonce);
		bean.setPagesize(String.valueOf(pageSize));
		bean.setPageindex(String.valueOf(pageIndex));
		bean.setUid(PersonalGetInfo.getInstance().getInfoBean().getUid());
		// The sign is the MD5 of uid, nonce and key joined in that order, sent with the JSON POST
		// body.
		bean.setSign(MD5Coder.getMD5Code(bean.getUid() + nonce + SIGN_KEY));
		Request<String> mRequest = NoHttp.createStringRequest("http://api.example/api/ChatA/GetSystemMessage2"
				, RequestMethod.POST);
		mRequest.setDefineRequestBodyForJson(new Gson().toJson(bean));
		request(SYSTEM_MAIL, mRequest, this, true, isFirstLoad);
		Logger.i(new Gson().toJson(bean));
	}

	/**
	 * 提交反馈信息
	 */
	private void commitFeedback() {
		String nonce = AppConfig.getRandom();
		CommitMessageBean bean = new CommitMessageBean();
		bean.setType("1");
		bean.setFid(fid);
		bean.setNoncestr(nonce);
		bean.setContent(content);
		bean.setUid(PersonalGetInfo.getInstance().getInfoBean().getUid());
		// Sends the content field, which sendMessage or the retry handler sets beforehand. The
		// sign also includes fid between uid and nonce.
		bean.setSign(MD5Coder.getMD5Code(bean.getUid() + bean.getFid() + nonce + SIGN_KEY));
		Request<String> mRequest = NoHttp.createStringRequest("http://api.example/api/ChatA/AddMessage"
				, RequestMethod.POST);
		mRequest.setDefineRequestBodyForJson(new Gson().toJson(bean));
		Logger.i(new Gson().toJson(bean));
		request(SEND_MESSAGE, mRequest, this, true, false);
	}

	@Override
	public void onSucceed(int what, String data, String msg) {
		switch (what) {
			case SYSTEM_MAIL:
				bindMessage(data);
				break;
			case SEND_MESSAGE:
				// A successful send marks the oldest pending item finished.
				isHideProgress = true;
				setMsgItemState();
				break;
		}
	}

	@Override
	public void onFailed(int what, String data, String msg) {
		switch (what) {
			case SYSTEM_MAIL:
				// A failed pull-down ends the indicator and rolls pageIndex back, so the next pull
				// asks for the same page again. A failed first load changes nothing on screen.
				if (isRefresh) {
					personaChatLrv.onRefreshComplete();
					isRefresh = false;
					pageIndex--;
					break;
				}
				break;
			case SEND_MESSAGE:
				// Marks the oldest pending item failed and registers a retry. The retry queues
				// that position again, reloads its text into content and resends it.
				isSendFailed = true;
				setMsgItemState();
				personalAdapter.setonSendMessageFailed(new PFeedBackAdapter.onSendMessageFailed() {
					@Override
					public void onSendFailed(int position) {
						positions.add(position);
						content = ((MailSystemBean) personalAdapter.getDataList().get(position)).getMContent();
						commitFeedback();
					}
				});
				break;
		}
	}

	@OnClick(R.id.persona_chat_send_tv)
	public void onClick() {
		sendMessage();
	}

	/**
	 * 发送消息
	 */
	private void sendMessage() {
		if (isEmptyMessage) {
			return;
		}
		// The item is shown locally before the server confirms it, with a progress marker until
		// the send callback arrives.
		MailSystemBean user = new MailSystemBean();
		content = personaChatEt.getText().toString();
		user.setToUID(Integer.parseInt(fid));
		user.setUID(Integer.parseInt(infoBean.getUid()));
		user.setShowProgress(true);
		user.setMContent(content);
		if (arrayList == null) {
			arrayList = new ArrayList<>();
		}
		// The time is shown when the list is empty, or when getInterval from the last item's
		// addtime is 180 or more.
		if (arrayList.size() >= 1) {
			if (DateUtils.getInterval(DateUtils.currentDatetime()
					, arrayList.get(arrayList.size() - 1).getAddtime()) >= 180) {
				user.setShowTime(true);
			} else {
				user.setShowTime(false);
			}
		} else {
			user.setShowTime(true);
		}
		user.setAddtime(DateUtils.currentDatetime());
		arrayList.add(user);
		personalAdapter.setDataList(arrayList);
		if (positions == null) {
			positions = new ArrayList<>();
		}
		// Records the new item's index as pending, scrolls to it and posts it. Clearing the input
		// then sets isEmptyMessage back to true through onTextChanged.
		positions.add(arrayList.size() - 1);
		personaChatLrv.getListView().setSelection(arrayList.size() - 1);
		commitFeedback();
		personaChatEt.setText("");
	}

	/**
	 * 检测键盘是否打开，用于键盘弹出时滚动至最底端
	 *
	 * @param rootView rootView
	 * @return 键盘是否打开
	 */
	private boolean isKeyboardShown(View rootView) {
		final int softKeyboardHeight = 100;
		Rect r = new Rect();
		rootView.getWindowVisibleDisplayFrame(r);
		DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
		// The keyboard counts as shown when the visible frame ends more than 100 dp above the
		// root's bottom. Example: at density 2.0 the threshold is 200 px, so a 600 px gap returns
		// true.
		int heightDiff = rootView.getBottom() - r.bottom;
		return heightDiff > softKeyboardHeight * dm.density;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Trimming makes text of only spaces count as empty. The send button is black when there
		// is text and gray when there is none.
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

	@Override
	public void onMessageLongClick(int position) {
		// A long press shows the item's full text in a Tip.
		MailSystemBean bean = (MailSystemBean) personalAdapter.getDataList().get(position);
		Tip.show(getContext(), bean.getMContent());
	}
}
