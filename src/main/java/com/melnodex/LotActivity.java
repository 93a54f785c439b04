/*
 * Shows a paged list of entries fetched from a web service, plus an optional banner image above
 * it. onCreate wires the views and starts two WebServiceJsonTask requests, one for the first page
 * and one for the banner; replies arrive in dataDownloadedSuccessfully1, which branches on the
 * service name. Page replies become listDate items that setAdapter hands to mHandler, and the
 * first and type fields decide whether the items replace or extend the adapter's. Tapping an item
 * opens LotConActivity, and tapping the banner opens AdvertisingDetailsActivity. onDestroy cancels
 * both tasks and drops view and data references.
 */
package com.melnodex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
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
import android.widget.ImageView;

import com.melnodex.Controls.CustomListView;
import com.melnodex.Interface.WebServiceDataDownloadListListener;
import com.melnodex.Util.RandomUtil;
import com.melnodex.Util.SystemBarTintManager;
import com.melnodex.application.ApplicationExt;
import com.melnodex.asytask.WebServiceJsonTask;
import com.melnodex.baseadapter.LotAdapter;
import com.melnodex.entity.listDate;
import com.torbeto.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LotActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener,CustomListView.OnRefreshListener,
CustomListView.OnLoadMoreListener,WebServiceDataDownloadListListener{
	private Button bt1=null;
	private final int LOAD_DATA_FINISH=10;
	private final int REFRESH_DATA_FINISH=11;
	private CustomListView listView=null;
	private LotAdapter adapter=null;
	private List<listDate> list=null;
	/**
	 * Page number sent with each list request; starts at 1, is reset to 1 by onRefresh and is
	 * incremented by onLoadMore before the request.
	 */
	private int fenye=1;
	/**
	 * Zero makes setAdapter build a new adapter; onLoadMore sets it to 1 and onRefresh sets it
	 * back to 0.
	 */
	private int first=0;
	private WebServiceJsonTask jsonTask1=null; 
	private WebServiceJsonTask jsonTask2=null;
	/**
	 * Set to 1 by onLoadMore and to 0 by onRefresh; setAdapter reads it only when first is not 0.
	 */
	private int type;
	private Intent intent=null;
	private ImageView imageView1=null;
	/**
	 * Filled from the GetAdvertisement reply and forwarded on banner tap; they stay null until
	 * that reply arrives.
	 */
	private String LinkId,Link=null,Up2=null;
	/**
	 * Caches banner images in memory and on disk; RGB_565 stores two bytes per pixel instead of
	 * four for ARGB_8888.
	 */
	private DisplayImageOptions options;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_lot);
		if (Build.VERSION.SDK_INT >= 19){
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintColor(Color.parseColor("#48c3fe"));
		 }
		options=new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.build();
		Show();
		// The first call has no list yet, so nothing is cleared; the second argument is passed to
		// WebServiceJsonTask unchanged, and refresh and load-more pass "nil" instead.
		AsyWeb("yes", "加载中......");
		jsonTask2=new WebServiceJsonTask(this, "nil","GetAdvertisement;types'玩转哆哆;");
		jsonTask2.execute();
		jsonTask2.setDataDownloadListener(this);
	}

	private void Show(){
		imageView1=(ImageView) findViewById(R.id.img);
		bt1=(Button)findViewById(R.id.back);
		bt1.setOnClickListener(this);
		imageView1.setOnClickListener(this);
		listView=(CustomListView) findViewById(R.id.listview);
		listView.setOnRefreshListener(this);
		listView.setOnLoadListener(this);
		listView.setOnItemClickListener(this);
	}


	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
		intent=new Intent(this, LotConActivity.class);
		intent.putExtra("tt", adapter._Items.get(arg2-1).getUp2());
		intent.putExtra("json", adapter._Items.get(arg2-1).getUp3());
		startActivity(intent);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.img:
			intent=new Intent(this, AdvertisingDetailsActivity.class);
			intent.putExtra("LinkId", LinkId);
			intent.putExtra("Link", Link);
			intent.putExtra("Up2",Up2);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	@Override
	public void onRefresh() {
		Log.e("shop>>>", "onRefresh");
		type=0;first=0;
		fenye=1;
		AsyWeb("yes","nil");
	}
	@Override
	public void onLoadMore() {
		Log.e("shop>>>", "onLoad");
		type=1;
		first=1;
		fenye++;
		AsyWeb("no","nil");
	}
	
	/**
	 * With "yes" and an existing list, empties the list and adapter items and detaches the adapter
	 * before requesting; for fenye 3 the request string ends "pages'3;", with a page size of 10.
	 */
	private void AsyWeb(String refresh,String m){
		if (refresh.equals("yes")) {
			if (list!=null) {
				list.clear();
				adapter._Items.clear();
				listView.setAdapter(null);
			}
		}
		jsonTask1=new WebServiceJsonTask(this, m,"PlayAgreementService;pgsiz'10;pages'"+fenye+";");
		jsonTask1.execute();
		jsonTask1.setDataDownloadListener(this);
	}
	
	
	
	@Override
	public void dataDownloadedSuccessfully1(Object data, String WebServiceName) {
		System.out.println("数据："+data.toString());
		try {
			// The reply is a JSON array of objects, each holding a "result" flag and a "date"
			// string that is parsed again.
			JSONArray jsonObject=new JSONArray(data.toString());
			if (WebServiceName.equals("PlayAgreementService")) {
				for (int i = 0; i < jsonObject.length(); i++) {
					if (!jsonObject.getJSONObject(i).getString("result").equals("false")) {
						// Length above 2 excludes an empty array "[]", which instead ends
						// refreshing and disables load-more.
						if (jsonObject.getJSONObject(i).getString("date").length()>2) {
							// A new list holds only this page's items, which setAdapter either
							// installs or appends.
							list=new ArrayList<listDate>();
							JSONArray jsonObject2=new JSONArray(jsonObject.getJSONObject(i).getString("date"));
							for (int j = 0; j < jsonObject2.length(); j++) {
								listDate ei=new listDate();
								ei.setUp1(jsonObject2.getJSONObject(j).getString("Id"));
								ei.setUp2(jsonObject2.getJSONObject(j).getString("Title"));
								ei.setUp3(jsonObject2.getJSONObject(j).getString("Contents"));
								list.add(ei);
							}
							setAdapter();
						}else {
							listView.onRefreshComplete();
							listView.setCanLoadMore(false);
						}
					}else {
						// A "false" result is acted on only once an adapter exists.
						if (adapter!=null) {
							adapter.notifyDataSetChanged();
							listView.onRefreshComplete();
							listView.setCanLoadMore(false);
						}
					}
				}
			}else if (WebServiceName.equals("GetAdvertisement")) {
				for (int i = 0; i < jsonObject.length(); i++) {
					if (!jsonObject.getJSONObject(i).getString("result").equals("false")) {
						// The banner's "date" is a single object; an empty "Url" leaves the image
						// hidden, otherwise it is shown and loaded from the RandomUtil.imgUrl
						// prefix.
						if (jsonObject.getJSONObject(i).getString("date").length()>2) {
							JSONObject json=new JSONObject(jsonObject.getJSONObject(i).getString("date"));
							LinkId=json.getString("LinkId");
							Link=json.getString("Link");
							Up2=json.getString("Types");
							if (!json.getString("Url").equals("")) {
								
								imageView1.setVisibility(View.VISIBLE);
								ApplicationExt.imageLoader.displayImage(RandomUtil.imgUrl+json.getString("Url"),imageView1,options);
							}
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}




	/**
	 * LOAD_DATA_FINISH appends the posted list to the adapter's items, and REFRESH_DATA_FINISH
	 * replaces them with it; both then end the list view's matching progress state.
	 */
	@SuppressLint("HandlerLeak") private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOAD_DATA_FINISH:
				if(adapter!=null){
					adapter._Items.addAll((ArrayList)msg.obj);
					adapter.notifyDataSetChanged();
				}
				listView.onLoadMoreComplete();
				break;
			case REFRESH_DATA_FINISH:
				if(adapter!=null){
					adapter._Items=(ArrayList)msg.obj;
					adapter.notifyDataSetChanged();
				}
				listView.onRefreshComplete();
				break;
			default:
				break;
			}
		};
	};
	/**
	 * Fewer than 10 items marks the last page: 7 items disables load-more, and 10 leaves it on.
	 * With first at 0, the new adapter receives the list, and the refresh message then sets that
	 * same list as its items.
	 */
	private void setAdapter(){
		try {
			if (list.size()<10) {
				listView.setCanLoadMore(false);
			}else {listView.setCanLoadMore(true);}	
			if(first==0){
				adapter=new LotAdapter(this, list, R.layout.farme_lot_item);
				listView.setAdapter(adapter);
				
				Message msg=mHandler.obtainMessage(REFRESH_DATA_FINISH,list);
				mHandler.sendMessage(msg);
			}else if (type==0) {
				Message msg=mHandler.obtainMessage(REFRESH_DATA_FINISH,list);
				mHandler.sendMessage(msg);
			}else if (type==1) {
				Message msg=mHandler.obtainMessage(LOAD_DATA_FINISH,list);
				mHandler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	/**
	 * Cancels tasks not already cancelled, then empties the list and adapter items; the adapter is
	 * detached before listView is nulled because detaching needs the view.
	 */
	private void clear(){
		if(jsonTask1!=null&&!jsonTask1.isCancelled()){
			jsonTask1.cancel(true);
		}
		if(jsonTask2!=null&&!jsonTask2.isCancelled()){
			jsonTask2.cancel(true);
		}
		jsonTask2=null;
		bt1=null;
		if(list!=null){
			list.clear();
			list=null;
		}
		if(adapter!=null){
			adapter._Items.clear();
			listView.setAdapter(null);
			adapter=null;
		}
		listView=null;
		jsonTask1=null;
		System.gc();
	}
	
	@Override
	protected void onDestroy() {
		clear();
		super.onDestroy();
	}

}
