/*
 * Picks a city through three linked ListViews. AreaService returns one flat array of areas, each
 * with Id, Title and ParentId, kept in josn. The left list shows entries whose ParentId is "0";
 * tapping one fills the middle list with its children, and tapping a middle entry fills the right
 * list with that entry's children. Tapping a right-hand entry saves "Id,Title" through
 * SetData.setCity and closes the screen. For example, areas {Id 1, ParentId 0}, {Id 5, ParentId 1}
 * and {Id 9, ParentId 5} show 1 on the left, 5 in the middle after tapping 1, and 9 on the right
 * after tapping 5.
 */
package com.melnodex;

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

import com.melnodex.GetsetDate.SetData;
import com.melnodex.Interface.WebServiceDataDownloadListListener;
import com.melnodex.Util.SystemBarTintManager;
import com.melnodex.asytask.WebServiceJsonTask;
import com.melnodex.baseadapter.CityAdapter;
import com.melnodex.entity.listDate;
import com.torbeto.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 城市选择
 *
 */
public class CityActivity extends Activity implements View.OnClickListener, WebServiceDataDownloadListListener{
	private Button bt1=null;//返回
	private CityAdapter adapter=null;
	private CityAdapter adapter2=null;
	private CityAdapter adapter3=null;
	private ListView left;
	private ListView moddle;
	private ListView right;
	private WebServiceJsonTask jsonTask=null;
	/**
	 * The whole flat area array from the reply; all three setAdapter methods filter it by
	 * ParentId.
	 */
	JSONArray josn;
	private List<listDate> leftlist = null;
	private List<listDate> moddlelist = null;
	private List<listDate> rightlist = null;
	/**
	 * Replies are parsed only while this is 1.
	 */
	private int type=1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_citycreening);
		if (Build.VERSION.SDK_INT >= 19) {
        	SystemBarTintManager tintManager = new SystemBarTintManager(this);
    		tintManager.setStatusBarTintEnabled(true);
    		tintManager.setStatusBarTintColor(Color.parseColor("#48c3fe"));
		}
		// If a view lookup or the request setup throws, the trace is printed and the screen stays
		// up without data.
		try {
			leftlist = new ArrayList<listDate>();
			moddlelist = new ArrayList<listDate>();
			rightlist = new ArrayList<listDate>();
			Show();
			AsyWeb();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void Show(){
		bt1=(Button) findViewById(R.id.back);
		bt1.setOnClickListener(this);
		left=(ListView) findViewById(R.id.left);
		moddle=(ListView) findViewById(R.id.moddle);
		right=(ListView) findViewById(R.id.right);
		left.setOnItemClickListener(leftListener);
		moddle.setOnItemClickListener(moddleListener);
		right.setOnItemClickListener(rightListener);
	}
	private void AsyWeb(){
		jsonTask = new WebServiceJsonTask(CityActivity.this, "获取中......","AreaService;");
		jsonTask.execute();
		jsonTask.setDataDownloadListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
		
	}
	@Override
	public void dataDownloadedSuccessfully1(Object data, String WebServiceName) {
		Log.e("data",data.toString());
		JSONArray jsonObject;
		try {
			jsonObject = new JSONArray(data.toString());
			if (type==1) {
				for (int i = 0; i < jsonObject.length(); i++) {
					//获取json对象
		            if(jsonObject.getJSONObject(i).getString("result").equals("false")){
		            	 
	                }else{
	                	// A date string of two characters or fewer, such as "[]", carries no areas
	                	// and leaves every list empty.
	                	if(jsonObject.getJSONObject(i).getString("date").length()>2){
							josn=new JSONArray( jsonObject.getJSONObject(i).getString("date"));
							setAdapter();
						}
	                }
				}
				return;
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	private void setAdapter() {
		try{
		// Top-level areas are those with ParentId "0"; entries are appended to leftlist, which is
		// not cleared here.
		for (int j = 0; j < josn.length(); j++) {
			if (josn.getJSONObject(j).getString("ParentId").equals("0")) {
				listDate bean = new listDate();
				bean.setUp1(josn.getJSONObject(j).getString("Id"));
				bean.setUp2(josn.getJSONObject(j).getString("Title"));
				bean.setUp3(josn.getJSONObject(j).getString("ParentId"));
				leftlist.add(bean);

			}
		}
		adapter = new CityAdapter(this, leftlist,
				R.layout.farme_city_item);
		left.setAdapter(adapter);
		}catch (Exception e){
			e.printStackTrace();
			
		}
	}
	/**
	 * Appends to moddlelist without clearing it, so the caller must empty it first, as
	 * leftListener does.
	 */
	private void setAdapter2(String ParentId) {
		Log.e("ParentId",ParentId);
		try {
			for (int j = 0; j < josn.length(); j++) {
				if (ParentId.equals(josn.getJSONObject(j).getString("ParentId"))) {
					listDate bean = new listDate();
					bean.setUp1(josn.getJSONObject(j).getString("Id"));
					bean.setUp2(josn.getJSONObject(j).getString("Title"));
					bean.setUp3(josn.getJSONObject(j).getString("ParentId"));
					moddlelist.add(bean);
					
				}
			}
			adapter2 = new CityAdapter(this, moddlelist,
					R.layout.farme_city_item);
			moddle.setAdapter(adapter2);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	private void setAdapter3(String ParentId) {
		try {
			// Unlike setAdapter2, this clears the right list and its adapter itself, so repeated
			// middle taps don't pile up entries.
			if (rightlist.size() != 0) {
				rightlist.clear();
				adapter3._Items.clear();
				adapter3 = null;
				right.setAdapter(null);
			}

             String typeid=ParentId;
			for (int j = 0; j < josn.length(); j++) {
				if (typeid.equals(josn.getJSONObject(j).getString("ParentId"))) {
					listDate bean = new listDate();
					bean.setUp1(josn.getJSONObject(j).getString("Id"));
					bean.setUp2(josn.getJSONObject(j).getString("Title"));
					bean.setUp3(josn.getJSONObject(j).getString("ParentId"));
					rightlist.add(bean);
				}
			}
			adapter3 = new CityAdapter(this, rightlist,
					R.layout.farme_city_item);
			right.setAdapter(adapter3);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	AdapterView.OnItemClickListener leftListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			//当title被点击的时候
			adapter.setSelectedPosition(position);
			adapter.notifyDataSetChanged();
			
			//把所有数据清空
			if (moddlelist.size()!= 0) {
				moddlelist.clear();
				adapter2._Items.clear();
				adapter2 = null;
				moddle.setAdapter(null);
			}
			if(rightlist.size()!=0){
				rightlist.clear();
				adapter3._Items.clear();
				adapter3 = null;
				right.setAdapter(null);
			}
			// Up1 holds the tapped area's Id, which becomes the ParentId filter for the middle
			// list.
			setAdapter2(leftlist.get(position).getUp1());
		}
	};
	AdapterView.OnItemClickListener moddleListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			adapter2.setSelectedPosition(position);
			adapter2.notifyDataSetChanged();
			// The middle entry's Id becomes the ParentId filter for the right list.
			setAdapter3( moddlelist.get(position).getUp1());
		}
	};
	AdapterView.OnItemClickListener rightListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Saves the chosen area as "Id,Title", e.g. "9,..." for the area with Id 9.
			SetData.setCity(CityActivity.this, rightlist.get(position).getUp1()+","+rightlist.get(position).getUp2());
			finish();
		}
	};
	private void Clear(){
		bt1=null;
		josn=null;
		// Each list's adapter is cleared and detached only when that list holds entries.
		if (leftlist.size() != 0) {
			leftlist.clear();
			leftlist = null;
			adapter._Items.clear();
			adapter = null;
			left.setAdapter(null);
		}
		if (moddlelist.size() != 0) {
			moddlelist.clear();
			moddlelist = null;
			adapter2._Items.clear();
			adapter2 = null;
			moddle.setAdapter(null);
		}
		if (rightlist.size() != 0) {
			rightlist.clear();
			rightlist = null;
			adapter3._Items.clear();
			adapter3 = null;
			right.setAdapter(null);
		}
		left=null;
		moddle=null;
		right=null;
		// Cancels the download only if it is still live, then drops the task reference.
		if(jsonTask!=null&&!jsonTask.isCancelled()){
			jsonTask.cancel(true);
		}
		jsonTask=null;
		System.gc();
	}
	@Override
	protected void onDestroy() {
		Clear();
		super.onDestroy();
	}
}
