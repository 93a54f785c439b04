/*
 * Paged comment list for one parent item. parentid and the service name come from the "parentid"
 * and "接口" intent extras and are placed into every request. Pull-to-refresh restarts at page 1 and
 * load-more asks for the next page. Each reply is parsed into a new PingLun list, and setAdapter
 * decides whether to build the adapter, replace its items or append to them. It delivers the list
 * through mHandler, which also ends the list view's refresh or load state. type and first record
 * which action is in progress.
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
import android.widget.Button;

import com.melnodex.Controls.CustomListView;
import com.melnodex.Controls.CustomListView.OnLoadMoreListener;
import com.melnodex.Controls.CustomListView.OnRefreshListener;
import com.melnodex.Interface.WebServiceDataDownloadListListener;
import com.melnodex.Util.SystemBarTintManager;
import com.melnodex.asytask.WebServiceJsonTask;
import com.melnodex.baseadapter.PinglunListAdapter;
import com.melnodex.entity.PingLun;
import com.torbeto.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 列表界面
 * 
 */
public class PingLunListActivity extends Activity implements OnClickListener,
		OnRefreshListener, OnLoadMoreListener, WebServiceDataDownloadListListener {
	/**
	 * Message codes for mHandler: append a page and end loading, or replace the items and end
	 * refreshing.
	 */
	private final int LOAD_DATA_FINISH = 10;
	private final int REFRESH_DATA_FINISH = 11;
	private CustomListView listView = null;
	private List<PingLun> list = null;
	private PinglunListAdapter adapter = null;
	private Button bt1 = null;
	/**
	 * One-based page number sent as pages'. It is rolled back when a load-more reply fails to
	 * parse.
	 */
	private int fenye = 1;
	/**
	 * 0 for refresh or initial load, 1 for load-more; completeLoading uses it to pick which
	 * spinner to stop.
	 */
	private int type;
	/**
	 * 0 makes setAdapter create a fresh adapter. Only onLoadMore sets it to 1, and onRefresh
	 * resets it.
	 */
	private int first = 0;
	private WebServiceJsonTask jsonTask1 = null;
	private Intent intent = null;
	private String parentid = null;
	private String WebName = null;


	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case LOAD_DATA_FINISH: // 加载结束

				if (adapter != null) {

					// Appends the page carried in msg.obj to the adapter's existing items.
					adapter._Items.addAll((ArrayList<PingLun>) msg.obj);
					adapter.notifyDataSetChanged();
				}
				listView.onLoadMoreComplete();
				break;
			case REFRESH_DATA_FINISH: // 刷新结束
				if (adapter != null) {
					// Replaces the adapter's items with the new list object itself, not a copy.
					adapter._Items = (ArrayList<PingLun>) msg.obj;
					adapter.notifyDataSetChanged();
				}
				listView.onRefreshComplete();
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_pinglun);

		if (Build.VERSION.SDK_INT >= 19) {
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintColor(Color
					.parseColor("#48c3fe"));// 设置状态栏颜色
		}
		
		intent = getIntent();
		parentid = intent.getStringExtra("parentid");
		WebName = intent.getStringExtra("接口");

		Show();

		// The initial load passes "yes" while list is still null, so nothing is cleared. Refresh
		// and load-more pass "nil" as the second argument.
		AsyWeb("yes", "加载中......");
	}

	private void Show() {
		bt1 = (Button) findViewById(R.id.back);
		bt1.setOnClickListener(this);

		listView = (CustomListView) findViewById(R.id.listview);
		listView.setOnRefreshListener(this);
		listView.setOnLoadListener(this);

	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		Log.e("shop>>>", "onRefresh");
		type = 0;
		first = 0;
		fenye = 1;
		AsyWeb("yes", "nil");
	}

	/**
	 * 上拉下载更多
	 */
	@Override
	public void onLoadMore() {
		Log.e("shop>>>", "onLoad");
		type = 1;
		first = 1;
		// The page is advanced before the request; on a JSON error dataDownloadedSuccessfully1
		// steps it back so the next load-more retries the same page.
		fenye += 1;
		AsyWeb("no", "nil");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}

	/**
	 * 请求当前页的列表数据，"yes" 时先清空已有数据
	 */
	private void AsyWeb(String Value, String value2) {

		// "yes" empties the current items and detaches the adapter, so a refresh starts from an
		// empty list until setAdapter attaches a new adapter.
		if (Value.equals("yes")) {
			if (list != null) {
				list.clear();
				adapter._Items.clear();
				listView.setAdapter(null);
			}
		}

		// With service name "X", parentid "7" and page 2 the request is
		// "X;parentid'7;pgsiz'10;pages'2;".
		jsonTask1 = new WebServiceJsonTask(this,
				value2, WebName + ";parentid'"
						+ parentid + ";pgsiz'10;pages'"
						+ fenye + ";");
		jsonTask1.execute();
		jsonTask1.setDataDownloadListener(this);

	}

	@Override
	public void dataDownloadedSuccessfully1(Object data, String WebServiceName) {
		System.out.println("数据：" + data.toString());
		JSONArray jsonObject;
		try {
			jsonObject = new JSONArray(data.toString());

			for (int i = 0; i < jsonObject.length(); i++) {
				if (!(jsonObject.getJSONObject(i).getString("result")
						.equals("false"))) {

					// A date string of two characters or fewer, such as "[]", means no more rows,
					// so load-more is disabled.
					if (jsonObject.getJSONObject(i).getString("date").length() > 2) {

						// A new list per reply means each handler message carries only that page's
						// rows.
						list = new ArrayList<PingLun>();

						JSONArray jsonObject2 = new JSONArray(jsonObject
								.getJSONObject(i).getString("date"));
						for (int j = 0; j < jsonObject2.length(); j++) {
							PingLun item = new PingLun();

							item.setHeadImgs(jsonObject2.getJSONObject(j)
									.getString("HeadImgs"));
							item.setTitle(jsonObject2.getJSONObject(j)
									.getString("Title"));
							// Every 'T' in the timestamp becomes a space.
							item.setSUBMITTIMES(jsonObject2.getJSONObject(j)
									.getString("SUBMITTIMES")
									.replace("T", " "));
							item.setCONTENTS(jsonObject2.getJSONObject(j)
									.getString("CONTENTS"));

							list.add(item);
						}
						setAdapter();
					} else {
						listView.setCanLoadMore(false);
						completeLoading();
					}
				} else {
					// A "false" result also stops further load-more, but only once an adapter
					// exists. The spinner is ended either way.
					if (adapter != null) {
						adapter.notifyDataSetChanged();
						listView.setCanLoadMore(false);
					}
					completeLoading();

				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
			if (type == 1) {
				fenye -= 1;
			}
			completeLoading();
		}

	}

	private void completeLoading() {
		if (type == 1) {
			listView.onLoadMoreComplete();
		} else {
			listView.onRefreshComplete();
		}
	}
	
	

	/**
	 * 判断使用哪个数据
	 */
	private void setAdapter() {
		try {
			// Pages hold 10 rows, so a short page is taken as the last: 7 rows disable load-more,
			// while exactly 10 leave it on until a later reply comes back empty.
			if (list.size() < 10) { // 判断listview 是否还有更多数据 加载
				listView.setCanLoadMore(false);
			} else {
				listView.setCanLoadMore(true);
			}

			if (first == 0) {
				adapter = new PinglunListAdapter(this, list, R.layout.farme_pinglun_item);
				listView.setAdapter(adapter);

				// A new adapter already holds list, but the message is still sent so the handler
				// sets the same items and ends the refresh spinner.
				Message _Msg = mHandler.obtainMessage(REFRESH_DATA_FINISH,
						list);
				mHandler.sendMessage(_Msg);

			} else if (type == 0) {

				Message _Msg = mHandler.obtainMessage(REFRESH_DATA_FINISH,
						list);
				mHandler.sendMessage(_Msg);
			} else if (type == 1) {

				Message _Msg = mHandler.obtainMessage(LOAD_DATA_FINISH,
						list);
				mHandler.sendMessage(_Msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Cancels the pending task if it exists and is not already cancelled, then detaches the
	 * adapter and drops the list and view references. onDestroy calls it before super.onDestroy.
	 */
	private void clear() {

		if (jsonTask1 != null) {
			if (!jsonTask1.isCancelled()) {
				jsonTask1.cancel(true);
			}
		}

		bt1 = null;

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
