/*
 * Lists car types from CarTypeService in a ListView grouped by first letter, with a SideBar for
 * jumping to a letter. Each downloaded Title goes through CharacterParser.getSelling, and the
 * first character of the result becomes the sort letter, or "#" when it is not A–Z. The list is
 * then sorted with CityPinyinComparator and handed to SortGroupMemberAdapter. Tapping a row stores
 * its id and name through SetData.setcar and closes the screen. The SideBar listener and the
 * SectionIndexer methods rely on SourceDateList and the adapter, which stay null until the first
 * non-empty reply.
 */
package com.melnodex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import com.melnodex.Controls.SideBar;
import com.melnodex.GetsetDate.SetData;
import com.melnodex.Interface.WebServiceDataDownloadListListener;
import com.melnodex.Util.CharacterParser;
import com.melnodex.Util.CityPinyinComparator;
import com.melnodex.Util.SystemBarTintManager;
import com.melnodex.asytask.WebServiceJsonTask;
import com.melnodex.baseadapter.SortGroupMemberAdapter;
import com.melnodex.entity.GroupMemberBean;
import com.torbeto.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 车型
 */
@SuppressLint("DefaultLocale")
public class CarScreeningActivity extends Activity implements SectionIndexer,
		View.OnClickListener, WebServiceDataDownloadListListener {
	private SideBar sideBar;
	private TextView dialog;
	private SortGroupMemberAdapter adapter;
	private ListView sortListView;
	private Button bt;
	/**
	 * 汉字转换成拼音的类
	 * */
	private CharacterParser characterParser;
	/**
	 * Filled only by dataDownloadedSuccessfully1; null before the first non-empty reply and after
	 * Clear.
	 */
	private List<GroupMemberBean> SourceDateList;// 源数据
	private CityPinyinComparator pinyinComparator;// 根据拼音来排列ListView里面的数据类
	private WebServiceJsonTask jsonTask = null;

	/**
	 * 车型展示
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_carscreening);
		if (Build.VERSION.SDK_INT >= 19) {
        	SystemBarTintManager tintManager = new SystemBarTintManager(this);
    		tintManager.setStatusBarTintEnabled(true);
    		tintManager.setStatusBarTintColor(Color.parseColor("#48c3fe"));
		}
		initViews();
		//获取车型相关数据
		jsonTask = new WebServiceJsonTask(CarScreeningActivity.this, "获取中......","CarTypeService;");
		jsonTask.execute();
		jsonTask.setDataDownloadListener(this);
	}

	private void initViews() {
		
		bt = (Button) this.findViewById(R.id.back);
		bt.setOnClickListener(this);

		// 实例化汉字转拼音类
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new CityPinyinComparator();
		sideBar = (SideBar) this.findViewById(R.id.sidrbar);
		dialog = (TextView) this.findViewById(R.id.dialog);
		sideBar.setTextView(dialog);

		// 设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// Touches before the data arrives are ignored, since the adapter does not exist
				// yet.
				if (adapter == null) return;
				// 该字母首次出现的位置
				int position = adapter.getPositionForSection(s.charAt(0));
				// -1 means no row starts with that letter, so the list stays where it is.
				if (position != -1) {
					sortListView.setSelection(position);
				}
			}
		});

		sortListView = (ListView) this.findViewById(R.id.country_lvcountry);
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 利用adapter.getItem(position)来获取当前position所对应的对象
				try {
					// Saves "id,name" for the tapped row, e.g. "7,Roadster", before closing.
					SetData.setcar(
							CarScreeningActivity.this,
							String.valueOf(((GroupMemberBean) adapter
									.getItem(position)).getId())
									+ ","
									+ ((GroupMemberBean) adapter
											.getItem(position)).getName());
					finish();
				} catch (Exception e) {
					// If saving throws, the trace is printed and finish is skipped, so the screen
					// stays open.
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 显示车型名称
	 */
	@SuppressLint("DefaultLocale")
	@Override
	public void dataDownloadedSuccessfully1(Object data, String WebServiceName) {
		Log.e("城市及汽车相关数据：", data.toString());
		Log.e("接口名称：", WebServiceName);
		JSONArray jsonObject;
		try {
			jsonObject = new JSONArray(data.toString());
			for (int i = 0; i < jsonObject.length(); i++) {
				// 获取json对象
				if (jsonObject.getJSONObject(i).getString("result")
						.equals("false")) {

				} else {
					// A date of two characters or fewer, such as "[]", means no car types, and a
					// toast is shown instead.
					if (jsonObject.getJSONObject(i).getString("date").length() > 2) {
						// A fresh list per successful entry means a later entry replaces the rows
						// built from an earlier one.
						SourceDateList = new ArrayList<GroupMemberBean>();
						JSONArray jsonObject2 = new JSONArray(jsonObject
								.getJSONObject(i).getString("date"));
						for (int j = 0; j < jsonObject2.length(); j++) {
							GroupMemberBean gmb = new GroupMemberBean();
							gmb.setId(jsonObject2.getJSONObject(j).getString(
									"Id"));
							gmb.setName(jsonObject2.getJSONObject(j).getString(
									"Title"));
							String pinyin = characterParser
									.getSelling(jsonObject2.getJSONObject(j)
											.getString("Title"));
							// E.g. a getSelling result of "baoma" gives "B", while one starting
							// with a digit fails the A–Z test and gives "#".
							String sortString = pinyin.substring(0, 1)
									.toUpperCase();
							if (sortString.matches("[A-Z]")) {
								gmb.setSortLetters(sortString.toUpperCase());
							} else {
								gmb.setSortLetters("#");
							}

							SourceDateList.add(gmb);

						}
						// Sorting comes before building the adapter because letter jumps land on
						// the first row that carries each letter.
						Collections.sort(SourceDateList, pinyinComparator);
						adapter = new SortGroupMemberAdapter(
								CarScreeningActivity.this, SourceDateList);
						sortListView.setAdapter(adapter);
					} else {
						Toast.makeText(CarScreeningActivity.this, "亲～，暂无信息",
								Toast.LENGTH_LONG).show();
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public int getPositionForSection(int section) {
		// Linear scan returning the first index whose sort letter equals the section char code, or
		// -1; e.g. for rows B, B, D, section 'D' returns 2.
		for (int i = 0; i < SourceDateList.size(); i++) {
			String sortStr = SourceDateList.get(i).getSortLetters();
			char firstsortChar = sortStr.toUpperCase().charAt(0);
			if (firstsortChar == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Returns the row's sort letter as a char code, the reverse of getPositionForSection; "#"
		// gives 35.
		return SourceDateList.get(position).getSortLetters().charAt(0);
	}
	
	private void Clear() {
		sideBar = null;
		dialog = null;
		
		// The adapter is only detached when data was loaded, since no adapter was set otherwise.
		if (SourceDateList != null) {
			SourceDateList.clear();
			SourceDateList = null;
			adapter=null;
			sortListView.setAdapter(null);
		}
		sortListView = null;
		bt = null;
		characterParser = null;
		pinyinComparator = null;
		// Cancels the download only if it is still live, then drops the remaining references.
		if (jsonTask != null && !jsonTask.isCancelled()) {
			jsonTask.cancel(true);
		}
		jsonTask = null;
		System.gc();
	}

	@Override
	protected void onDestroy() {
		Clear();
		super.onDestroy();
	}
}
