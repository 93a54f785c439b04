/*
 * Shows a paged list of bulletins with pull-to-refresh and load-more. Each request asks the
 * BulletinList service for page fenye at 20 per page. The callback parses the items, and
 * setAdapter either builds a new adapter or posts a handler message that replaces or appends the
 * adapter's items. Tapping an item opens LettersConActivity with that item's JSON and index. When
 * that screen records a view it stores the new count and index, and onResume patches the matching
 * item and clears the stored values.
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
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;

import com.melnodex.Controls.CustomListView;
import com.melnodex.GetsetDate.GetData;
import com.melnodex.GetsetDate.SetData;
import com.melnodex.Interface.WebServiceDataDownloadListListener;
import com.melnodex.Util.SystemBarTintManager;
import com.melnodex.asytask.WebServiceJsonTask;
import com.melnodex.baseadapter.NoticeListAdapter;
import com.melnodex.entity.kuaibao;
import com.google.gson.Gson;
import com.torbeto.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LettersActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener, CustomListView.OnRefreshListener,
		CustomListView.OnLoadMoreListener, WebServiceDataDownloadListListener {

	private final int LOAD_DATA_FINISH = 10;// 加载
	private final int REFRESH_DATA_FINISH = 11;// 刷新
	private CustomListView listView = null;
	private List<kuaibao> list = null;
	private NoticeListAdapter adapter = null;
	private Button bt1 = null;
	/**
	 * The 1-based page number sent with each request: refresh resets it to 1 and load-more
	 * increments it.
	 */
	private int fenye = 1;
	/**
	 * While first is 0, setAdapter builds a new adapter; once it is 1, type chooses between
	 * replacing (0) and appending (1).
	 */
	private int first = 0;
	private int type;
	private WebServiceJsonTask jsonTask1 = null;
	private Gson gson;
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case LOAD_DATA_FINISH:
				if (adapter != null) {
					// Appends the new page to the adapter's own list; msg.obj is the list built in
					// the download callback.
					adapter._Items.addAll((ArrayList<kuaibao>) msg.obj);
					adapter.notifyDataSetChanged();
				}
				// 通知listView加载完毕
				listView.onLoadMoreComplete();
				break;
			case REFRESH_DATA_FINISH:
				if (adapter != null) {
					// Replaces the adapter's items reference rather than copying, so the adapter
					// then shares the callback's list.
					adapter._Items = (ArrayList<kuaibao>) msg.obj;
					// 通知listView刷新数据完毕
					adapter.notifyDataSetChanged();
				}
				listView.onRefreshComplete();
				break;
			default:
				break;
			}
		}
	};

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_letters);
		if (Build.VERSION.SDK_INT >= 19) {
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintColor(Color.parseColor("#48c3fe"));
		}
		gson = new Gson();
		Show();
		AsyWeb("yes", "加载中......");
	}

	private void Show() {
		bt1 = (Button) this.findViewById(R.id.back);
		bt1.setOnClickListener(this);
		listView = (CustomListView) this.findViewById(R.id.listview);
		listView.setOnRefreshListener(this);
		listView.setOnLoadListener(this);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(LettersActivity.this,
				LettersConActivity.class);
		// The code maps a list position to adapter index position minus one, so tapping position 1
		// opens item 0; the same index travels as text in the poss extra.
		intent.putExtra("json", adapter._Items.get(position - 1).getJson());
		intent.putExtra("poss", position - 1 + "");
		this.startActivity(intent);
	}

	@Override
	public void onRefresh() {
		Log.e("shop>>>", "onRefresh");
		type = 0;
		first = 0;
		fenye = 1;
		AsyWeb("yes", "nil");
	}

	@Override
	public void onLoadMore() {
		Log.e("shop>>>", "onLoad");
		// 在此处理逻辑，把新取得的部分记录添加到ListView适配器里去
		type = 1;
		first = 1;
		fenye++;
		AsyWeb("no", "nil");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			// A non-empty stored position means LettersConActivity recorded a view of that item;
			// its JSON is rebuilt with the stored count, or with the old Counts when no count is
			// stored.
			if (!GetData.getPoss(LettersActivity.this).equals("")) {
				JSONObject jsonObject = new JSONObject(adapter._Items.get(
						Integer.parseInt(GetData.getPoss(LettersActivity.this)))
						.getJson());
				List<kuaibao> newlist = new ArrayList<kuaibao>();
				kuaibao item = new kuaibao();
				item.setId(jsonObject.getString("Id"));
				item.setTitle(jsonObject.getString("Title"));
				item.setAddTime(jsonObject.getString("AddTime"));
				item.setContents(jsonObject.getString("Contents"));
				if (!GetData.getBrowseCount(LettersActivity.this).equals("")) {
					item.setCounts(GetData
							.getBrowseCount(LettersActivity.this));
				} else {
					item.setCounts(jsonObject.getString("Counts"));
				}
				newlist.add(item);
				// Gson turns the one-element list into array text such as [{...}]; the substring
				// drops the first and last characters, so setJson receives just the object.
				String newJson = gson.toJson(newlist);
				Log.e("newJson", newJson);
				adapter._Items
						.get(Integer.parseInt(GetData
								.getPoss(LettersActivity.this)))
						.setJson(
								newJson.substring(1,
										(newJson.length() - 1) + 0));
				adapter.notifyDataSetChanged();
				newlist.clear();
				System.gc();
				// Clearing both stored values makes the patch run once per recorded view. Any
				// exception here, such as having no adapter yet, is caught and printed.
				SetData.setBrowseCount(LettersActivity.this, "");
				SetData.setPoss(LettersActivity.this, "");
				adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void AsyWeb(String reset, String dialogText) {
		// On a reset the old items are cleared and the adapter detached before the new request; on
		// the first load list is still null, so this is skipped.
		if (reset.equals("yes") && list != null) {
			list.clear();
			adapter._Items.clear();
			listView.setAdapter(null);
		}
		jsonTask1 = new WebServiceJsonTask(LettersActivity.this, dialogText,
				"BulletinList;pgsiz'20;pages'" + fenye + ";");
		jsonTask1.execute();
		jsonTask1.setDataDownloadListener(this);
	}

	@Override
	public void dataDownloadedSuccessfully1(Object data, String WebServiceName) {
		System.out.println("数据：" + data.toString());
		try {
			JSONArray jsonObject = new JSONArray(data.toString());
			for (int i = 0; i < jsonObject.length(); i++) {
				if (!jsonObject.getJSONObject(i).getString("result")
						.equals("false")) {
					// A date of two characters or fewer, such as "[]", yields an empty list, and
					// setAdapter then turns load-more off.
					if (jsonObject.getJSONObject(i).getString("date").length() > 2) {
						list = new ArrayList<kuaibao>();
						JSONArray jsonObject2 = new JSONArray(jsonObject
								.getJSONObject(i).getString("date"));
						for (int j = 0; j < jsonObject2.length(); j++) {
							kuaibao item = new kuaibao();
							item.setId(jsonObject2.getJSONObject(j).getString(
									"Id"));
							item.setTitle(jsonObject2.getJSONObject(j)
									.getString("Title"));
							// The 'T' between the date and time parts becomes a space for display.
							item.setAddTime(jsonObject2.getJSONObject(j)
									.getString("AddTime").replace("T", " "));
							item.setJson(jsonObject2.getJSONObject(j)
									.toString());
							item.setCounts(jsonObject2.getJSONObject(j)
									.getString("Counts"));
							list.add(item);
						}
						setAdapter();
					} else {
						list = new ArrayList<kuaibao>();
						setAdapter();
					}
				} else {
					// A result of "false" ends a refresh in progress and stops further load-more,
					// but only once an adapter exists.
					if (adapter != null) {
						adapter.notifyDataSetChanged();
						listView.onRefreshComplete();
						listView.setCanLoadMore(false);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void setAdapter() {
		try {
			// Load-more stays on only when the page holds at least 10 items; a page of 9 turns it
			// off.
			if (list.size() < 10) {
				listView.setCanLoadMore(false);
			} else {
				listView.setCanLoadMore(true);
			}
			// Initial and refresh loads build a new adapter and still post REFRESH_DATA_FINISH, so
			// the list view's refresh state gets completed.
			if (first == 0) {
				adapter = new NoticeListAdapter(LettersActivity.this, list,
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
	 * Cancels a running request and drops the list, adapter and views; the adapter's items are
	 * cleared before the list view lets go of the adapter.
	 */
	private void clear() {
		if (jsonTask1 != null && jsonTask1.isCancelled() == false) {
			jsonTask1.cancel(true);
		}
		bt1 = null;
		if (list != null) {
			list.clear();
			list = null;
		}
		if (adapter != null) {
			adapter._Items.clear();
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
