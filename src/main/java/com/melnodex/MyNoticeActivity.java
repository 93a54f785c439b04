/*
 * Shows the notice list, fetched ten per page from the "PushList" web call, with pull to refresh
 * and load more. AsyWeb sends the request for page fenye; dataDownloadedSuccessfully1 parses the
 * reply into kuaibao items, and setAdapter decides from first and type whether the page replaces
 * or extends the list by posting to mHandler. The handler updates adapter._Items and ends the list
 * view's refresh or load spinner. Tapping an item passes its raw JSON to NoticeConActivity.
 */
package com.melnodex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;

import com.melnodex.Controls.CustomListView;
import com.melnodex.Controls.CustomListView.OnLoadMoreListener;
import com.melnodex.Controls.CustomListView.OnRefreshListener;
import com.melnodex.Interface.WebServiceDataDownloadListListener;
import com.melnodex.Util.SystemBarTintManager;
import com.melnodex.asytask.WebServiceJsonTask;
import com.melnodex.baseadapter.NoticeListAdapter;
import com.melnodex.entity.kuaibao;
import com.torbeto.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

@SuppressLint("HandlerLeak")
public class MyNoticeActivity extends Activity implements OnClickListener,
		OnItemClickListener, OnRefreshListener, OnLoadMoreListener,
		WebServiceDataDownloadListListener {
	/**
	 * Message codes handled by mHandler.
	 */
	private final int LOAD_DATA_FINISH = 10, REFRESH_DATA_FINISH = 11;
	private CustomListView listView = null; // 列表
	private List<kuaibao> list = null; // 存放快报实例
	private NoticeListAdapter adapter = null;// 列表适配器
	private Button backButton = null; // 返回按钮
	/**
	 * 0 for refresh, 1 for load more; set together with first by onRefresh and onLoadMore, and
	 * both 0 on the first load.
	 */
	private int type; // 标识上拉或下拉
	/**
	 * One-based page number sent with each request.
	 */
	private int fenye = 1; // 分页值
	private int first = 0; // 标识是否是首次加载

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_notice);
		// —创建状态栏的管理实例
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintColor(Color.parseColor("#48c3fe"));
		}
		Show();
		AsyWeb("yes", "正在加载中......");
	}

	private void Show() {
		backButton = (Button) findViewById(R.id.back);
		backButton.setOnClickListener(this);
		listView = (CustomListView) findViewById(R.id.listview);
		listView.setOnRefreshListener(this);
		listView.setOnLoadListener(this);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int position,
			long id) {
		Intent intent = new Intent(this, NoticeConActivity.class);
		// List view positions run one ahead of _Items, so position 1 maps to item 0.
		intent.putExtra("json", adapter._Items.get(position - 1)
				.getJson());
		startActivity(intent);
	}

	@Override
	public void onRefresh() {
		Log.e("shop>>>", "onRefresh");
		type = 0;
		first = 0; // 标识下拉刷新
		// A refresh restarts paging from page 1.
		fenye = 1;
		AsyWeb("yes", "nil");
	}

	@Override
	public void onLoadMore() {
		Log.e("shop>>>", "onLoad");
		type = 1;
		first = 1; // 标识上拉加载更多
		// Load more asks for the next page; a parse failure lowers the page number back.
		fenye += 1;
		AsyWeb("no", "nil");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back: // 返回
			this.finish();
			break;
		}
	}

	private void AsyWeb(String refresh, String loadingText) {
		// On a refresh with data already loaded, the old items are dropped and the adapter
		// detached before the request; on the first load list is still null, so this is skipped.
		if (refresh.equals("yes") && list != null) {
			list.clear();
			adapter._Items.clear();
			listView.setAdapter(null);
		}
		jsonTask1 = new WebServiceJsonTask(MyNoticeActivity.this, loadingText,
				"PushList;pgsiz'" + 10 + ";pages'" + fenye + ";");
		jsonTask1.execute();
		jsonTask1.setDataDownloadListener(this);
	}

	private WebServiceJsonTask jsonTask1 = null;

	@Override
	public void dataDownloadedSuccessfully1(Object data, String WebServiceName) {
		System.out.println("数据：" + data.toString());
		try {
			JSONArray jsonArray = new JSONArray(data.toString());
			for (int i = 0; i < jsonArray.length(); i++) {
				if (!jsonArray.getJSONObject(i).getString("result")
						.equals("false")) {
					// "[]" has length 2, so an empty date array goes to the else branch and shows
					// an empty list.
					if (jsonArray.getJSONObject(i).getString("date").length() > 2) {
						list = new ArrayList<kuaibao>();
						JSONArray dateArray = new JSONArray(jsonArray
								.getJSONObject(i).getString("date"));
						for (int w = 0; w < dateArray.length(); w++) {
							kuaibao kuaibao = new kuaibao();
							kuaibao.setTitle(dateArray.getJSONObject(w)
									.getString("Title"));
							kuaibao.setAddTime(dateArray.getJSONObject(w)
									.getString("AddTime").replace("T", " "));
							kuaibao.setJson(dateArray.getJSONObject(w)
									.toString());
							list.add(kuaibao);
						}
						setAdapter();
					} else {
						list = new ArrayList<kuaibao>();
						setAdapter();
					}
				} else {
					// A "false" result stops the refresh spinner and turns off load more.
					if (adapter != null) {
						adapter.notifyDataSetChanged();
						listView.onRefreshComplete();
						listView.setCanLoadMore(false); // 加载更多失效
					}
				}
			}
		} catch (JSONException e) {
			// On a parse failure a refresh reattaches the old adapter and stops its spinner, while
			// a load more restores the previous page number.
			e.printStackTrace();
			if (type == 0) {
				if (adapter != null) {
					listView.setAdapter(adapter);
				}
				listView.onRefreshComplete();
			} else {
				fenye -= 1;
				listView.onLoadMoreComplete();
			}
		}
	}

	@SuppressWarnings("unchecked")
	private void setAdapter() {
		try {

			// Fewer than ten items means this was the last page, so load more is turned off.
			if (list.size() < 10) {
				listView.setCanLoadMore(false);
			} else {
				listView.setCanLoadMore(true);
			}
			// First load and refresh build a new adapter; load more sends the page to be appended.
			if (first == 0) {
				adapter = new NoticeListAdapter(MyNoticeActivity.this, list,
						R.layout.farme_notice_item);
				listView.setAdapter(adapter);
				Message _Msg = mHandler.obtainMessage(REFRESH_DATA_FINISH, list);
				mHandler.sendMessage(_Msg);
			} else {
				if (type == 0) {
					Message _Msg = mHandler.obtainMessage(REFRESH_DATA_FINISH,
							list);
					mHandler.sendMessage(_Msg);
				} else if (type == 1) {
					Message _Msg = mHandler
							.obtainMessage(LOAD_DATA_FINISH, list);
					mHandler.sendMessage(_Msg);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs on the main thread. LOAD_DATA_FINISH appends the page to _Items, while
	 * REFRESH_DATA_FINISH replaces the _Items reference with it.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOAD_DATA_FINISH:
				if (adapter != null) {
					adapter._Items.addAll((ArrayList<kuaibao>) msg.obj);
					adapter.notifyDataSetChanged();
				}
				listView.onLoadMoreComplete();
				break;
			case REFRESH_DATA_FINISH:
				if (adapter != null) {
					adapter._Items = (ArrayList<kuaibao>) msg.obj;
					adapter.notifyDataSetChanged();
				}
				listView.onRefreshComplete();
				break;
			}

		}
	};

	/**
	 * 清理资源
	 */
	private void clear() {
		// Cancels a request still running and drops view and data references when the screen is
		// destroyed.
		if (jsonTask1 != null && !jsonTask1.isCancelled()) {
			jsonTask1.cancel(true);
		}
		backButton = null;
		if (list != null) {
			list.clear();
			list = null;
		}
		if (adapter != null) {
			listView.setAdapter(null);
			adapter = null;
		}
		listView = null;
		jsonTask1 = null;
		System.gc();
	}

	@Override
	protected void onDestroy() {
		clear();
		super.onDestroy();
	}
}
