/*
 * Shows a paged list of "daily surprise" entries from a web service, sending the user id and a
 * stored latitude/longitude with each request. onResume starts the first load, pull-to-refresh
 * restarts at page 1, and load-more asks for the next page; each goes through AsyWeb, whose task
 * reports back to dataDownloadedSuccessfully1. Parsed rows pass to setAdapter, which builds the
 * adapter or posts to mHandler to replace or append items, and getPaiXun then moves rows whose up9
 * is "1" to the end. On return from the detail screen, onResume rebuilds the tapped row from
 * values read through GetData and clears them through SetData.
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
import com.melnodex.baseadapter.DailySurpriseListAdapter;
import com.melnodex.entity.DailySurpriseDate;
import com.melnodex.entity.listDate;
import com.google.gson.Gson;
import com.torbeto.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DailySurpriseActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener,
		CustomListView.OnRefreshListener, CustomListView.OnLoadMoreListener,
		WebServiceDataDownloadListListener {
	private Button backButton = null;
	/**
	 * Message codes for mHandler: LOAD_DATA_FINISH appends a page to the adapter's items, and
	 * REFRESH_DATA_FINISH replaces them.
	 */
	private final int LOAD_DATA_FINISH = 10, REFRESH_DATA_FINISH = 11;
	private CustomListView listView = null;
	private DailySurpriseListAdapter adapter = null;
	private List<listDate> list = null;
	/**
	 * fenye is the page number sent to the service, starting at 1; first 0 makes setAdapter build
	 * a new adapter; type picks replace (0) or append (1) when first is not 0.
	 */
	private int fenye = 1, first = 0, type;
	private WebServiceJsonTask jsonTask1 = null;
	private Intent intent = null;
	/**
	 * Holds the part of the stored address after '#'; AsyWeb splits it on ',' and sends field 0 as
	 * lat1 and field 1 as lng1.
	 */
	private String lac = null;
	private String[] MyMessage = null;
	private String Id = null;
	Gson gson = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_dailysurprise);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintColor(Color
					.parseColor("#48c3fe"));
		}
		gson = new Gson();
		Show();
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
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		intent = new Intent(DailySurpriseActivity.this, EventDetailsActivity.class);
		// The list position is shifted down by one, so position 1 opens item 0; the row's raw JSON
		// and that same index, as text, go to the detail screen.
		intent.putExtra("json", adapter._Items.get(position - 1)
				.getUp10());
		intent.putExtra("poss", position - 1 + "");
		intent.putExtra("id", "01");
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			// With no '#' in the address, indexing [1] throws, the catch below takes it, and the
			// rest of onResume, including the first load, is skipped.
			lac = GetData
					.getaddress(DailySurpriseActivity.this).split("#")[1];
			// adapter stays null until the first page has been parsed, so only the first resume
			// starts the initial load here.
			if (adapter == null) {
				AsyWeb("yes", "玩命加载中......");
			}

			// A non-empty stored index means the detail screen saved changes for that row; the
			// row's stored JSON is parsed and rebuilt with those changes.
			if (!GetData.getPoss(DailySurpriseActivity.this)
					.equals("")) {
				JSONObject jsonObject = new JSONObject(adapter._Items.get(
						Integer.parseInt(GetData.getPoss(DailySurpriseActivity.this)))
						.getUp10());
				List<DailySurpriseDate> newlist = new ArrayList<DailySurpriseDate>();
				DailySurpriseDate item = new DailySurpriseDate();
				
				item.setId(jsonObject.getString("Id"));
				item.setTitle(jsonObject.getString("Title"));
				item.setImg(jsonObject.getString("Img"));
				item.setAddtime(jsonObject.getString("Addtime"));
				item.setInfo(jsonObject.getString("Info"));
				item.setContents(jsonObject.getString("Contents"));
				item.setState(jsonObject.getString("State"));
				item.setStock(jsonObject.getString("stock"));
				item.setSTime(jsonObject.getString("STime"));
				item.setETime(jsonObject.getString("ETime"));
				item.setUp1(jsonObject.getString("up1"));
				item.setDataState(jsonObject.getString("DataState"));
				item.setMerchantId(jsonObject.getString("MerchantId"));
				
				// A stored browse count replaces the JSON value and also updates the row's up6
				// field, which holds the count shown in the list.
				if (!GetData.getBrowseCount(
						DailySurpriseActivity.this).equals("")) {
					item.setBrowseCount(GetData.getBrowseCount(
							DailySurpriseActivity.this));
					adapter._Items
							.get(Integer.parseInt(GetData.getPoss(DailySurpriseActivity.this)))
							.setUp6(GetData.getBrowseCount(
											DailySurpriseActivity.this));
				} else {
					item.setBrowseCount(jsonObject.getString("BrowseCount"));
				}
				
				item.setAddress(jsonObject.getString("Address"));
				item.setLocation(jsonObject.getString("Location"));
				item.setSort(jsonObject.getString("Sort"));
				item.setInfoImg(jsonObject.getString("InfoImg"));
				
				if (!GetData.getParticipation(
						DailySurpriseActivity.this).equals("")) {
					item.setParticipation(GetData.getParticipation(
							DailySurpriseActivity.this));
					adapter._Items
							.get(Integer.parseInt(GetData.getPoss(DailySurpriseActivity.this)))
							.setUp11(GetData.getParticipation(
											DailySurpriseActivity.this));
				} else {
					item.setParticipation(jsonObject.getString("Participation"));
				}
				// When participation was stored, the row is marked with up2 "1" in its JSON and
				// up9 "1" in the list item, the flag getPaiXun uses to move rows to the end.
				if (!GetData.getParticipation(
						DailySurpriseActivity.this).equals("")) {
					item.setUp2("1");
					adapter._Items.get(
							Integer.parseInt(GetData.getPoss(DailySurpriseActivity.this)))
							.setUp9("1");
				} else {
					item.setUp2(jsonObject.getString("up2"));
				}
				item.setUp3(jsonObject.getString("up3"));
				item.setUp4(jsonObject.getString("up4"));
				item.setUp5(jsonObject.getString("up5"));
				item.setUp6(jsonObject.getString("up6"));
				item.setTel(jsonObject.getString("Tel"));
				
				 if (!GetData.getTojson(DailySurpriseActivity.this).equals("")) {
				 item.setEvaluationList(GetData.getTojson(DailySurpriseActivity.this));
				 } else {
				 item.setEvaluationList(jsonObject.getString("EvaluationList"));
				 }
				
				newlist.add(item);
				// Gson writes the one-element list as "[{...}]"; the substring drops the first and
				// last character so up10 holds a single object, the same form
				// dataDownloadedSuccessfully1 stores.
				String newJson = gson.toJson(newlist);
				Log.e("newJson", newJson);
				adapter._Items.get(
						Integer.parseInt(GetData.getPoss(DailySurpriseActivity.this))).setUp10(
						newJson.substring(1, newJson.length() - 1));
				adapter.notifyDataSetChanged();
				newlist.clear();
				System.gc();
				// The saved values are cleared so the next resume does not apply them again;
				// participation and the index are cleared further down, after participation has
				// been read once more.
				SetData.setTojson(DailySurpriseActivity.this, "");
				SetData.setBrowseCount(DailySurpriseActivity.this, "");
				adapter.notifyDataSetChanged();
				if (!GetData.getParticipation(
						DailySurpriseActivity.this).equals("")) {
					listDate listItem = adapter._Items.get(Integer
							.parseInt(GetData.getPoss(DailySurpriseActivity.this)));
					// Moves the row to the end: it is appended first, then removed from its old
					// index. With 5 items and index 2, the append gives 6 items and the removal
					// leaves the row at index 4.
					adapter._Items.add(adapter._Items.size(), listItem);
					adapter._Items.remove(Integer
							.parseInt(GetData.getPoss(DailySurpriseActivity.this)));
					SetData.setParticipation(DailySurpriseActivity.this, "");
					SetData.setPoss(DailySurpriseActivity.this, "");
				} else {
					SetData.setParticipation(DailySurpriseActivity.this, "");
					SetData.setPoss(DailySurpriseActivity.this, "");
				}
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRefresh() {
		Log.e("shop>>>", "onRefresh");
		// Refresh goes back to page 1 with first 0, so the result builds a new adapter.
		type = 0;
		first = 0;
		fenye = 1;
		AsyWeb("yes", "nil");
	}

	@Override
	public void onLoadMore() {
		Log.e("shop>>>", "onLoad");
		type = 1;
		first = 1;
		// Load-more asks for the next page and passes "no" so the items already shown are kept.
		fenye++;
		AsyWeb("no", "nil");
	}

	private void AsyWeb(String value, String value2) {
		// "yes" empties the current list and adapter items and detaches the adapter before the
		// request, but only once a list exists.
		if (value.equals("yes")) {
			if (list != null) {
				list.clear();
				adapter._Items.clear();
				listView.setAdapter(null);
			}
		}
		String[] laction = lac.split(",");
		// The user id is the first comma-separated field of the stored message, or "0" when that
		// message is empty.
		if (!GetData.getMyMessage(DailySurpriseActivity.this).equals("")) {
			MyMessage = GetData.getMyMessage(
					DailySurpriseActivity.this).split(",");
			Id = MyMessage[0];
		} else {
			Id = "0";
		}
		// The request is the service name followed by name'value pairs ending in ';'. With id 7,
		// lat 30.1, lng 120.2 and page 2 it reads
		// "DailySupriseListService;userid'7;lat1'30.1;lng1'120.2;pgsiz'10;pages'2;".
		jsonTask1 = new WebServiceJsonTask(
				DailySurpriseActivity.this, value2, "DailySupriseListService;userid'" + Id
						+ ";lat1'" + laction[0] + ";lng1'" + laction[1]
						+ ";pgsiz'10;pages'" + fenye + ";");
		jsonTask1.execute();
		jsonTask1.setDataDownloadListener(this);
	}

	@Override
	public void dataDownloadedSuccessfully1(Object data, String WebServiceName) {
		System.out.println("数据：" + data.toString());
		try {
			// The reply is a JSON array of objects, each with a "result" flag and a "date" string
			// that holds another JSON array; a "date" of length 2 or less, such as "[]", counts as
			// empty.
			JSONArray jsonObject = new JSONArray(data.toString());
			for (int i = 0; i < jsonObject.length(); i++) {
				if (!jsonObject.getJSONObject(i).getString("result")
						.equals("false")) {
					if (jsonObject.getJSONObject(i).getString("date").length() > 2) {
						list = new ArrayList<listDate>();
						JSONArray jsonObject2 = new JSONArray(jsonObject.getJSONObject(i).getString("date"));
						for (int j = 0; j < jsonObject2.length(); j++) {
							listDate item = new listDate();
							item.setUp1(jsonObject2.getJSONObject(j).getString("Id"));
							item.setUp2(jsonObject2.getJSONObject(j).getString("Title"));
							item.setUp3(jsonObject2.getJSONObject(j).getString("Img"));
							item.setUp4(jsonObject2.getJSONObject(j).getString("Info"));
							item.setUp5(jsonObject2.getJSONObject(j).getString("up3"));
							item.setUp6(jsonObject2.getJSONObject(j).getString("BrowseCount"));
							// Only the text before the first 'T' of ETime is kept, so an ISO-style
							// timestamp is shortened to its date.
							item.setUp7(jsonObject2.getJSONObject(j).getString("ETime").split("T")[0]);
							item.setUp8(jsonObject2.getJSONObject(j).getString("stock"));
							item.setUp9(jsonObject2.getJSONObject(j).getString("up2"));
							item.setUp10(jsonObject2.getJSONObject(j).toString());
							item.setUp11(jsonObject2.getJSONObject(j).getString("Participation"));
							item.setUp12(jsonObject2.getJSONObject(j).getString("up5"));
							list.add(item);
						}
						setAdapter();
					} else {
						// An empty page ends the list, so load-more is turned off.
						listView.onRefreshComplete();
						listView.setCanLoadMore(false);
					}
				} else {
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

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOAD_DATA_FINISH:
				if (adapter != null) {
					// The new page is appended and getPaiXun runs again, so rows flagged "1" on
					// this page also move to the end.
					adapter._Items.addAll((ArrayList) msg.obj);
					adapter.notifyDataSetChanged();
					getPaiXun();
				}
				listView.onLoadMoreComplete();
				break;
			case REFRESH_DATA_FINISH:
				if (adapter != null) {
					// The adapter's item list is replaced by the new page's list.
					adapter._Items = (ArrayList) msg.obj;
					adapter.notifyDataSetChanged();
				}
				listView.onRefreshComplete();
				break;
			}
		}
	};

	private void setAdapter() {
		try {
			// A page shorter than the page size of 10 is taken as the last page, so load-more is
			// turned off.
			if (list.size() < 10) {
				listView.setCanLoadMore(false);
			} else {
				listView.setCanLoadMore(true);
			}
			// On a first load the adapter is built on the new list, and the REFRESH message then
			// sets that same list as its items.
			if (first == 0) {
				adapter = new DailySurpriseListAdapter(
						DailySurpriseActivity.this, list,
						R.layout.dailysurprise_list_item);
				listView.setAdapter(adapter);
				Message _Msg = mHandler.obtainMessage(REFRESH_DATA_FINISH, list);
				mHandler.sendMessage(_Msg);
			} else {
				if (type == 0) {
					Message _Msg = mHandler.obtainMessage(REFRESH_DATA_FINISH, list);
					mHandler.sendMessage(_Msg);
				} else if (type == 1) {
					Message _Msg = mHandler.obtainMessage(LOAD_DATA_FINISH, list);
					mHandler.sendMessage(_Msg);
				}
			}
			// This runs before mHandler handles the posted message, so it sorts the items as they
			// are now; an appended page is sorted again in LOAD_DATA_FINISH.
			getPaiXun();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// Moves items marked with up9 == "1" to the end of the list
	private void getPaiXun() {
		// Each moved item goes to the end, so n shrinks to keep moved items from being checked
		// again, and i steps back to check the item that slid into slot i. For [A, B*, C], B moves
		// to give [A, C, B], then C is checked and the loop stops.
		for (int i = 0, n = adapter._Items.size(); i < n; i++) {
			if (adapter._Items.get(i).getUp9().equals("1")) {
				listDate listItem = adapter._Items.get(i);
				adapter._Items.add(adapter._Items.size(), listItem);
				adapter._Items.remove(i);
				i--;
				n--;
			}
		}
		adapter.notifyDataSetChanged();
	}

	private void Clear() {
		try {
			backButton = null;
			intent = null;
			// The lists are emptied only when the adapter exists and holds items; otherwise only
			// the field references are released below.
			if (adapter != null && adapter._Items != null && adapter._Items.size() != 0) {
				list.clear();
				list = null;
				adapter._Items.clear();
				adapter = null;
				listView.setAdapter(null);
			}
			listView = null;
			lac = null;
			MyMessage = null;
			Id = null;
			gson = null;
			if (jsonTask1 != null) {
				if (jsonTask1 != null && !jsonTask1.isCancelled()) {
					// cancel(true) may interrupt the task if it is still running, so a late reply
					// does not reach this closing activity.
					jsonTask1.cancel(true);
				}
			}
			jsonTask1 = null;
			System.gc();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		// References are released and the running request cancelled before the platform's own
		// teardown.
		Clear();
		super.onDestroy();
	}
}
