/*
 * Shows a paged, pull-to-refresh list of tasks from ProblemListService for the user's stored
 * location. AsyWeb builds each page request from Id, lac and fenye. The reply arrives in
 * dataDownloadedSuccessfully1, which turns each row into a listDate and passes the page to
 * setAdapter. setAdapter posts the page to mHandler, which either replaces or appends the
 * adapter's items. onRefresh resets to page 1 and onLoadMore advances through type, first and
 * fenye, while onResume reloads when the stored user id changes and writes back changes recorded
 * for the item at the stored position.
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
import com.melnodex.baseadapter.ZhuanQuListAdapter;
import com.melnodex.entity.ZhuanQuModel;
import com.melnodex.entity.listDate;
import com.google.gson.Gson;
import com.torbeto.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZhuanQuActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener, CustomListView.OnRefreshListener, CustomListView.OnLoadMoreListener,
		WebServiceDataDownloadListListener {
	private Button bt1 = null;
	private final int LOAD_DATA_FINISH = 10;// 上拉加载定义常量
	// 下拉刷新定义常量
	private final int REFRESH_DATA_FINISH = 11;
	private CustomListView listView = null;// 列表
	private ZhuanQuListAdapter adapter = null;// 适配器
	private List<listDate> list = null;
	/**
	 * 1-based page number sent as pages; it is reset to 1 on refresh and incremented on load-more.
	 */
	private int fenye = 1;// 记录分页的页数
	/**
	 * 0 means the page replaces the items (refresh); 1 means it is appended (load-more).
	 */
	private int type;
	/**
	 * 0 makes setAdapter build a new adapter for the page; 1 reuses the existing one.
	 */
	private int first=0;
	private WebServiceJsonTask jsonTask1 = null;
	private Intent intent = null;
	/**
	 * Text after the "#" of the stored address; AsyWeb splits it on "," into latitude and
	 * longitude.
	 */
	private String lac = null;
	private String[] MyMessage = null;
	/**
	 * User id sent with each request; it is "0" when no user message is stored.
	 */
	private String Id = null;
	Gson gson = null;
	/**
	 * "type" extra. The value "0" hides the back button and stops Clear from releasing state on
	 * destroy.
	 */
	private String Type = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_zhuanqu);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintColor(Color.parseColor("#48c3fe"));
		}
		intent = getIntent();
		Type = intent.getStringExtra("type");
		gson = new Gson();
		Show();
	}

	private void Show() {
		bt1 = (Button) findViewById(R.id.back);
		if (Type.equals("0")) {
			bt1.setVisibility(View.GONE);
		}
		bt1.setOnClickListener(this);
		listView = (CustomListView) findViewById(R.id.listview);
		listView.setOnRefreshListener(this);// 重新实现下拉刷新和上拉加载的方法
		listView.setOnLoadListener(this);
		listView.setOnItemClickListener(ZhuanQuActivity.this);
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOAD_DATA_FINISH:// 上拉加载
				if (adapter != null) {
					adapter._Items.addAll((ArrayList<listDate>) msg.obj);
					adapter.notifyDataSetChanged();
				}
				listView.onLoadMoreComplete();
				getPaiXun();
				break;
			case REFRESH_DATA_FINISH:// 下拉刷新
				if (adapter != null) {
					adapter._Items = (ArrayList<listDate>) msg.obj;
					adapter.notifyDataSetChanged();
				}
				listView.onRefreshComplete();
				break;
			}
		};
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			// Items are read at position - 1, so list position 1 opens the first item, and an up8
			// of "视频" opens the video detail screen. The row's JSON and index go along as extras;
			// any exception, such as for position 0, is ignored.
			if (adapter._Items.get(position - 1).getUp8().equals("视频")) {
				intent = new Intent(ZhuanQuActivity.this,
						TaskVideoDetailsActivity.class);
			} else {
				intent = new Intent(ZhuanQuActivity.this,
						TaskDetailsActivity.class);
			}
			intent.putExtra("json", adapter._Items.get(position - 1).getUp9());
			intent.putExtra("poss", position - 1 + "");
			intent.putExtra("id", "01");
			startActivity(intent);
		} catch (Exception e) {
		}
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
			// A stored address without "#" throws here, and the catch skips the rest of onResume.
			lac = GetData.getaddress(ZhuanQuActivity.this).split("#")[1];
			if (!GetData.getMyMessage(ZhuanQuActivity.this).equals("")) {
				MyMessage = GetData.getMyMessage(ZhuanQuActivity.this).split(
						",");
				Id = MyMessage[0];
			} else {
				Id = "0";
			}
			// The first visit loads page 1. Later visits reload only when the stored Pid differs
			// from the current Id, and then store Id so the reload is not repeated on the next
			// resume.
			if (adapter == null) {
				AsyWeb("yes", "加载中......");
			} else {
				Log.e("1", GetData.getPid(ZhuanQuActivity.this));
				if (!GetData.getPid(ZhuanQuActivity.this).equals(Id)) {
					type = 0;
					first = 0;
					fenye = 1;
					AsyWeb("yes", "刷新中......");
					SetData.setPid(ZhuanQuActivity.this, Id);
				}
			}
			// A non-empty stored poss is an index into _Items. That item's up9 JSON is rebuilt as
			// a ZhuanQuModel, and any non-empty stored BrowseCount, TeletextCounts, Finish,
			// YoNAnswer or Tojson value takes the place of the matching JSON field.
			if (!GetData.getPoss(ZhuanQuActivity.this).equals("")) {
				Log.e("GetData.getPoss(this)",
						GetData.getPoss(ZhuanQuActivity.this));
				JSONObject jsonObject = new JSONObject(
						adapter._Items
								.get(Integer.parseInt(GetData
										.getPoss(ZhuanQuActivity.this)))
								.getUp9());
				List<ZhuanQuModel> newlist = new ArrayList<ZhuanQuModel>();
				ZhuanQuModel item = new ZhuanQuModel();
				item.setId(jsonObject.getString("Id"));
				item.setTitle(jsonObject.getString("Title"));
				item.setInfos(jsonObject.getString("Infos"));
				item.setQuestion(jsonObject.getString("Question"));
				item.setA1(jsonObject.getString("A1"));
				item.setA2(jsonObject.getString("A2"));
				item.setA3(jsonObject.getString("A3"));
				item.setA4(jsonObject.getString("A4"));
				item.setURL(jsonObject.getString("URL"));
				item.setTypeId(jsonObject.getString("TypeId"));
				item.setFlow(jsonObject.getString("Flow"));
				item.setAddtime(jsonObject.getString("Addtime"));
				item.setStarTime(jsonObject.getString("StarTime"));
				item.setEndTime(jsonObject.getString("EndTime"));
				item.setState(jsonObject.getString("State"));
				item.setSort(jsonObject.getString("Sort"));
				if (!GetData.getBrowseCount(ZhuanQuActivity.this).equals("")) {
					item.setBrowseCount(GetData
							.getBrowseCount(ZhuanQuActivity.this));
					// The new count is also written to the row's up5, the field that holds
					// BrowseCount.
					adapter._Items
							.get(Integer.parseInt(GetData
									.getPoss(ZhuanQuActivity.this)))
							.setUp5(GetData
									.getBrowseCount(ZhuanQuActivity.this));
				} else {
					item.setBrowseCount(jsonObject.getString("BrowseCount"));
				}
				item.setTeletext(jsonObject.getString("Teletext"));
				item.setScount(jsonObject.getString("Scount"));
				item.setAreaId(jsonObject.getString("AreaId"));
				if (!GetData.getTeletextCounts(ZhuanQuActivity.this).equals("")) {
					item.setTeletextCounts(GetData
							.getTeletextCounts(ZhuanQuActivity.this));
				} else {
					item.setTeletextCounts(jsonObject
							.getString("TeletextCounts"));
				}
				item.setRightKey(jsonObject.getString("RightKey"));
				item.setMerchantId(jsonObject.getString("MerchantId"));
				item.setUp1(jsonObject.getString("up1"));
				item.setUp2(jsonObject.getString("up2"));
				item.setDataState(jsonObject.getString("DataState"));
				if (!GetData.getFinish(ZhuanQuActivity.this).equals("")) {
					item.setFinish(GetData.getFinish(ZhuanQuActivity.this));
				} else {
					item.setFinish(jsonObject.getString("Finish"));
				}
				if (!GetData.getYoNAnswer(ZhuanQuActivity.this).equals("")) {
					item.setYoNAnswer(GetData
							.getYoNAnswer(ZhuanQuActivity.this));
					// The stored answer is also copied into up7, the field getPaiXun uses to order
					// answered items last.
					adapter._Items
							.get(Integer.parseInt(GetData
									.getPoss(ZhuanQuActivity.this)))
							.setUp7(GetData.getYoNAnswer(ZhuanQuActivity.this));
				} else {
					item.setYoNAnswer(jsonObject.getString("YoNAnswer"));
				}
				item.setMarchantName(jsonObject.getString("MarchantName"));
				item.setExternalLinks(jsonObject.getString("ExternalLinks"));
				item.setUp3(jsonObject.getString("up3"));
				item.setUp4(jsonObject.getString("up4"));
				item.setLinkUrl(jsonObject.getString("LinkUrl"));
				if (!GetData.getTojson(ZhuanQuActivity.this).equals("")) {
					item.setEvaluationList(GetData
							.getTojson(ZhuanQuActivity.this));
				} else {
					item.setEvaluationList(jsonObject
							.getString("EvaluationList"));
				}
				newlist.add(item);
				// Gson writes the one-item list as "[{...}]"; cutting off the first and last
				// character leaves the single object "{...}", which is stored back in up9.
				String newJson = gson.toJson(newlist);
				Log.e("toJson", newJson);
				adapter._Items.get(
						Integer.parseInt(GetData.getPoss(ZhuanQuActivity.this)))
						.setUp9(newJson.substring(1, newJson.length() - 1));
				adapter.notifyDataSetChanged();
				newlist.clear();
				System.gc();
				// Stored overrides are cleared so the same changes are not applied again on the
				// next resume.
				SetData.setTojson(ZhuanQuActivity.this, "");
				SetData.setBrowseCount(ZhuanQuActivity.this, "");
				SetData.setParticipation(ZhuanQuActivity.this, "");
				SetData.setTeletextCounts(ZhuanQuActivity.this, "");
				SetData.setFinish(ZhuanQuActivity.this, "");
				adapter.notifyDataSetChanged();
				// When an answer was recorded, the item is copied to the end and its old slot
				// removed, which matches getPaiXun's ordering. poss and YoNAnswer are cleared in
				// both branches.
				if (!GetData.getYoNAnswer(ZhuanQuActivity.this).equals("")) {
					listDate str = adapter._Items
							.get(Integer.parseInt(GetData
									.getPoss(ZhuanQuActivity.this)));
					adapter._Items.add(adapter._Items.size(), str);
					adapter._Items.remove(Integer.parseInt(GetData
							.getPoss(ZhuanQuActivity.this)));
					SetData.setYoNAnswer(ZhuanQuActivity.this, "");
					SetData.setPoss(ZhuanQuActivity.this, "");
				}else{
					SetData.setYoNAnswer(ZhuanQuActivity.this, "");
					SetData.setPoss(ZhuanQuActivity.this, "");
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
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
		type = 1;
		first = 1;
		fenye++;
		AsyWeb("no", "nil");
	}

	private void AsyWeb(String value, String value2) {
		// "yes" clears the current rows and detaches the adapter before fetching; "no" keeps them
		// so the new page can be appended.
		if (value.equals("yes") && list != null) {
			list.clear();
			adapter._Items.clear();
			listView.setAdapter(null);
		}
		// With Id 7 and fenye 2, the request reads
		// "ProblemListService;userid'7;lat1'<lat>;lng1'<lng>;pgsiz'10;pages'2;", where lat and lng
		// are the two halves of lac.
		String[] laction = lac.split(",");
		jsonTask1 = new WebServiceJsonTask(ZhuanQuActivity.this, value2,
				 "ProblemListService;userid'"+Id+";lat1'"+laction[0]+";lng1'"+laction[1]+";pgsiz'10;pages'"+fenye+";");
		jsonTask1.execute();
		jsonTask1.setDataDownloadListener(ZhuanQuActivity.this);
	}

	@Override
	public void dataDownloadedSuccessfully1(Object data, String WebServiceName) {
		System.out.println("数据：" + data.toString());
		try {
			JSONArray jsonObject = new JSONArray(data.toString());
			for (int i = 0; i < jsonObject.length(); i++) {
				if (!jsonObject.getJSONObject(i).getString("result")
						.equals("false")) {
					// A "date" value of "[]" has length 2 and counts as no rows, so the refresh
					// indicator stops and load-more is turned off.
					if (jsonObject.getJSONObject(i).getString("date").length() > 2) {
						// A fresh list is built per page, so the handler receives only that page's
						// rows.
						list = new ArrayList<>();
						JSONArray jsonObject2 = new JSONArray(jsonObject
								.getJSONObject(i).getString("date"));
						for (int j = 0; j < jsonObject2.length(); j++) {
							listDate item = new listDate();
							item.setUp1(jsonObject2.getJSONObject(j)
									.getString("Id"));
							item.setUp2(jsonObject2.getJSONObject(j).getString(
									"Title"));
							item.setUp3(jsonObject2.getJSONObject(j).getString(
									"LinkUrl"));
							item.setUp4(jsonObject2.getJSONObject(j).getString(
									"Infos"));
							item.setUp5(jsonObject2.getJSONObject(j).getString(
									"BrowseCount"));
							item.setUp6(jsonObject2.getJSONObject(j)
									.getString("Flow"));
							item.setUp7(jsonObject2.getJSONObject(j).getString(
									"YoNAnswer"));
							item.setUp8(jsonObject2.getJSONObject(j).getString(
									"up4"));
							// up9 keeps the whole row JSON for the detail screens and for the
							// rebuild in onResume.
							item.setUp9(jsonObject2.getJSONObject(j).toString());
							list.add(item);
						}
						setAdapter();
					} else {
						listView.onRefreshComplete();
						listView.setCanLoadMore(false);
					}
				} else {
					// A result of "false" ends the refresh and turns off load-more, but only once
					// an adapter exists.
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
			// Pages are requested 10 at a time, so fewer than 10 rows means the last page has been
			// reached.
			if (list.size() < 10) {
				listView.setCanLoadMore(false);
			} else {
				listView.setCanLoadMore(true);
			}
			// When first is 0 (initial load or refresh), a new adapter is made over list, and the
			// refresh message then sets _Items to that same list.
			if (first == 0) {
				adapter = new ZhuanQuListAdapter(ZhuanQuActivity.this, list,
						R.layout.page_list_item);
				listView.setAdapter(adapter);
				Message _Msg = mHandler.obtainMessage(REFRESH_DATA_FINISH, list);
				mHandler.sendMessage(_Msg);
			} else if (type == 0) {
				Message _Msg = mHandler.obtainMessage(REFRESH_DATA_FINISH, list);
				mHandler.sendMessage(_Msg);
			} else if (type == 1) {
				Message _Msg = mHandler.obtainMessage(LOAD_DATA_FINISH, list);
				mHandler.sendMessage(_Msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void getPaiXun() {
		// Moves every item whose up7 is "1" to the end, keeping their order. After each move, i
		// and n step back, so the item that shifted into slot i is checked and the moved copies
		// are not revisited; for example, [A(1), B(0), C(1)] becomes [B, A, C].
		for (int i = 0, n = adapter._Items.size(); i < n; i++) {
			if (adapter._Items.get(i).getUp7().equals("1")) {
				listDate str = adapter._Items.get(i);
				adapter._Items.add(adapter._Items.size(), str);
				adapter._Items.remove(i);
				i--;
				n--;
			}
		}
	}

	private void Clear() {
		try {
			// Only screens opened with a type other than "0" release their fields, cancel a
			// pending request and drop the adapter.
			if (!Type.equals("0")) {
				lac = null;
				MyMessage = null;
				Id = null;
				bt1 = null;
				gson = null;
				if (list != null) {
					list.clear();
					list = null;
					adapter._Items.clear();
					adapter = null;
					listView.setAdapter(null);
				}
				listView = null;
				if (jsonTask1 != null && !jsonTask1.isCancelled()) {
					jsonTask1.cancel(true);
				}
				Type = null;
				intent = null;
				jsonTask1 = null;
				System.gc();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		Clear();
		super.onDestroy();
	}
}
