/*
 * Screen for redeeming a data package for a phone number. It reads the stored user record, fills
 * the number field, and once 11 characters are present derives the carrier label and asks for that
 * carrier's package types. Each web call (GetLiuLiangType, Userflow, GetAdvertisement, AddFlow)
 * answers through dataDownloadedSuccessfully1, which switches on the service name to fill the
 * grid, the balance, the advert image or the redemption result. Grid clicks copy the chosen
 * package into shared fields that the redeem button sends, and a successful redemption reloads the
 * list and balance and clears the selection.
 */
package com.melnodex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.melnodex.Controls.MyAlertDialog;
import com.melnodex.Controls.MyGridView;
import com.melnodex.GetsetDate.GetData;
import com.melnodex.Interface.WebServiceDataDownloadListListener;
import com.melnodex.Util.RandomUtil;
import com.melnodex.Util.SystemBarTintManager;
import com.melnodex.application.ApplicationExt;
import com.melnodex.asytask.WebServiceJsonTask;
import com.melnodex.baseadapter.DuiHuanGridAdapter;
import com.melnodex.entity.listDate;
import com.torbeto.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DuiHuanActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener, WebServiceDataDownloadListListener, TextWatcher {
	//各类实例声明
	private TextView tv1 = null;
	private TextView tv2 = null;
	private TextView ed1;
	private ImageView imageView = null;
	private Button bt1,bt2 = null;
	private MyGridView mGridView;
	private DuiHuanGridAdapter adapter = null;
	private Intent intent = null;
	/**
	 * Rows behind the grid, passed to each new adapter in setAdapter; it must exist before
	 * onResume starts requests whose replies append to it.
	 */
	private List<listDate> list = null;	
	ScrollView scrollView = null;		
	JSONArray jsonObject = null;
	private DisplayImageOptions options;//图片I/O
	
	/**
	 * Stored user record split on commas; index 0 is used as the user id and index 1 as the phone
	 * number.
	 */
	private String[] MyMessage = null;
	/**
	 * Package amount of the selected item; while empty the redeem button does nothing.
	 */
	private String flow = "";
	/**
	 * Advert target values filled from the GetAdvertisement reply and forwarded when the advert
	 * image is clicked.
	 */
	private String LinkId = "";
	private String Link = null;
	private String Up2 = null;
	/**
	 * Type comes from the "type" intent extra; "0" hides the back button and makes Clear() skip
	 * all releasing.
	 */
	private String Type = null,Up1 = null;
	/**
	 * Id is the user id, or "0" with no stored record; flowid and up3 hold the selected package's
	 * id and remaining monthly redemptions.
	 */
	private String Id = null,flowid = null,up3 = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_duihuan);
		/**为4.4及以上系统延伸 
		 * 状态栏效果
		 */
		 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			 SystemBarTintManager tintManager = new SystemBarTintManager(this);
			 tintManager.setStatusBarTintEnabled(true);
			 tintManager.setStatusBarTintColor(Color.parseColor("#48c3fe"));
		 }
		//内存和硬盘中缓存图片,使用RGB_565像素格式,按采样比例缩放
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.build();
		
		// Type is read before Show(), which calls Type.equals, so the extra must be present.
		intent = getIntent();
		Type = intent.getStringExtra("type");
		// An empty stored record means no logged-in user, so Id falls back to "0".
		if(!GetData.getMyMessage(this).equals("")){
			MyMessage = GetData.getMyMessage(this).split(",");	
			Id = MyMessage[0];
		}else Id = "0";
		Show();
		list = new ArrayList<listDate>();	
	}
	/****
	 * 查看
	 */
	private void Show(){
		// A tap anywhere on the root view hides the soft keyboard (see onClick).
		findViewById(R.id.traceroute_rootview).setOnClickListener(this);//输入法全局监听
		bt1 = (Button) findViewById(R.id.back);
		bt2 = (Button) findViewById(R.id.duihuan);//立即兑换
		if(Type.equals("0")){
			bt1.setVisibility(View.GONE);
		}
		bt1.setOnClickListener(this);
		bt2.setOnClickListener(this);
		mGridView = (MyGridView) findViewById(R.id.gridview);		
		mGridView.setOnItemClickListener(this);
		tv1 = (TextView) findViewById(R.id.tv1);
		tv2 = (TextView) findViewById(R.id.tv2);		
		ed1 =  (TextView) findViewById(R.id.ed1);
		ed1.addTextChangedListener(this);
		imageView = (ImageView) findViewById(R.id.img2);
		imageView.setOnClickListener(this);
	}
	/**
	 * 类型查询进行异步操作
	 */
	private WebServiceJsonTask jsonTask1;
	/**
	 * With clear "yes" the old rows are dropped from both list and adapter and the grid is
	 * detached before reloading. A non-empty list implies adapter exists, because rows are only
	 * added just before setAdapter builds it.
	 */
	private void AsyWeb(String clear,String Url){
		if(clear.equals("yes") && list.size() != 0){			
			list.clear();
			adapter._Items.clear();
			mGridView.setAdapter(null);
		}		
		// Request text has the form Name;key'value;, e.g. carrier label X and user 12 give
		// GetLiuLiangType;type'X;userid'12;.
		jsonTask1 = new WebServiceJsonTask(this, Url,"GetLiuLiangType;type'"+tv2.getText().toString()+";userid'"+Id+";");
		jsonTask1.execute();
		jsonTask1.setDataDownloadListener(this);
	}	
	/**
	 * 重新获取焦点后获取余额和广告图片
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Each resume reloads the record and shows the number, whose first three digits pick the
		// carrier (13812345678 passes 138 to RandomUtil.GetWhatOperations). Setting ed1 also fires
		// afterTextChanged, which reloads packages for an 11-character number.
		if(!GetData.getMyMessage(this).equals("")){
			MyMessage = GetData.getMyMessage(this).split(",");				
			Id = MyMessage[0];
			ed1.setText(MyMessage[1]);			
			tv2.setText(RandomUtil.GetWhatOperations(Integer.parseInt(MyMessage[1].substring(0, 3))));//运营商
			jsonTask1 = new WebServiceJsonTask(this,"nil","Userflow;id'"+MyMessage[0]+";");
			jsonTask1.execute();
			jsonTask1.setDataDownloadListener(this);
			//获取广告图片
			jsonTask1 = new WebServiceJsonTask(this, 
					"nil","GetAdvertisement;types'兑换流量;");
			jsonTask1.execute();
			jsonTask1.setDataDownloadListener(this);	
		}
		if(!GetData.getMyMessage(this).equals("")) Id = MyMessage[0];
		else Id = "0";
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		// Only a full 11-character number triggers the carrier lookup and package reload; since
		// beforeTextChanged hides tv2 on every edit, other lengths leave it hidden.
		if(ed1.getText().length() == 11){				
		// Integer.parseInt throws if the first three characters are not digits.
		tv2.setText(RandomUtil.GetWhatOperations(Integer.parseInt(ed1.getText().toString().substring(0, 3))));
		tv2.setVisibility(View.VISIBLE);
		InputMethodManager imm = (InputMethodManager)
		getSystemService(Activity.INPUT_METHOD_SERVICE);
		//关闭软键盘
		imm.hideSoftInputFromWindow(ed1.getWindowToken(), 0);
		AsyWeb("yes", "nil");				
		}
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		tv2.setVisibility(View.INVISIBLE);
	}
	private CharSequence temp;
	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {	
		temp = s;		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Up4 of "是" marks a package still redeemable this month, and its fields are copied for
		// the redeem button. Otherwise every selection field is blanked so the button does
		// nothing, and a toast reports it already redeemed.
		if(list.get(position).getUp4().equals("是")){
		up3 = list.get(position).getUp6();
		flowid = list.get(position).getUp5();
		flow = list.get(position).getUp2();
		Up1 = list.get(position).getUp3();
		}else {
			Up1 = "";
			up3 = "";
			flowid = "";
			flow = "";
			Toast.makeText(getApplicationContext(), "本月已兑换", Toast.LENGTH_LONG).show();
		}
		// The clicked cell is highlighted whether or not it is redeemable.
		adapter.setSelectedPosition(position);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back://退出此页面
			this.finish();
			break;
		case R.id.traceroute_rootview:
			InputMethodManager imm = (InputMethodManager)
			getSystemService(Activity.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			break;
		case R.id.duihuan://立即兑换	
			// Without a stored record the button opens LoginActivity instead.
			if(!GetData.getMyMessage(this).equals("")){				
				MyMessage = GetData.getMyMessage(this).split(",");
				// Both a number and a selected package are required; otherwise the click is
				// ignored.
				if(!ed1.getText().toString().equals("") && !flow.equals("")){
					new MyAlertDialog(DuiHuanActivity.this).builder().setTitle("哆哆提示")
					.setMsg("本月剩余兑换次数："+up3+"次\n\n确定要兑换么？")			
					.setPositiveButton("确定", new View.OnClickListener(){						
						@Override
						public void onClick(View v) {	
							// An empty Up1 is sent as "nil". The request reads like
							// AddFlow;userid'12;tel'13812345678;flow'…;yunyingshang'…;type'nil;flowid'…;.
							if(Up1.equals("")) Up1 = "nil";
							jsonTask1 = new WebServiceJsonTask(DuiHuanActivity.this,"兑换中，请稍后...",
									"AddFlow;userid'"+MyMessage[0]+";tel'"+ed1.getText().toString()+";"+
									"flow'"+flow+";yunyingshang'"+tv2.getText().toString()+";type'"+Up1+";"+
									"flowid'"+flowid+";");
							jsonTask1.execute();
							jsonTask1.setDataDownloadListener(DuiHuanActivity.this);
						}
					})
					.setNegativeButton("取消", new View.OnClickListener(){						
						@Override
						public void onClick(View v) {}			
				    }).show();
					
				}
				
			}else{
				intent =new Intent(DuiHuanActivity.this,LoginActivity.class);
				startActivity(intent);
			}			
			break;
		case R.id.img2:	
			// The advert values stay at their initial values until a GetAdvertisement reply has
			// arrived.
			intent = new Intent(DuiHuanActivity.this,AdvertisingDetailsActivity.class);
			intent.putExtra("LinkId", LinkId);
			intent.putExtra("Link", Link);
			intent.putExtra("Up2", Up2);
			startActivity(intent);
			break;
		default:
			break;
		}		
	}	

	@Override
	public void dataDownloadedSuccessfully1(Object data, String WebServiceName) {
		Log.e("data",data.toString());
		// Clear() nulls tv1 unless Type is "0", so replies arriving after destruction stop here.
		if(tv1 == null) return;
		try {
			// Each reply is a JSON array of objects with a result field; entries whose result is
			// "false" are skipped.
			jsonObject = new JSONArray(data.toString());
			if(WebServiceName.equals("GetLiuLiangType")){//类型
				for(int i = 0; i < jsonObject.length(); i++){	
					if (!jsonObject.getJSONObject(i).getString("result").equals("false")){
						// date holds nested JSON text; a length of 2 or less, such as "[]", counts
						// as no data.
						if(jsonObject.getJSONObject(i).getString("date").length() > 2){
							JSONArray jsonObject2 = new JSONArray(
									jsonObject.getJSONObject(i).getString("date"));
							for(int j = 0; j < jsonObject2.length(); j++){
								// Server fields map to the row as LiuLiangBao→Up1,
								// LiuLiangBaoNum→Up2, up1→Up3, up2→Up4, id→Up5, up3→Up6, which
								// onItemClick reads back.
								listDate item = new  listDate();
								item.setUp1(jsonObject2.getJSONObject(j).getString("LiuLiangBao"));
								item.setUp2(jsonObject2.getJSONObject(j).getString("LiuLiangBaoNum"));
								item.setUp3(jsonObject2.getJSONObject(j).getString("up1"));
								item.setUp4(jsonObject2.getJSONObject(j).getString("up2"));
								item.setUp5(jsonObject2.getJSONObject(j).getString("id"));
								item.setUp6(jsonObject2.getJSONObject(j).getString("up3"));
								list.add(item);							
							}
							// The adapter is rebuilt after each array entry's rows are appended.
							setAdapter();
						}
					}
				}
			}else if(WebServiceName.equals("Userflow")){//余额
				for(int i = 0; i < jsonObject.length(); i++){	
					if (!jsonObject.getJSONObject(i).getString("result").equals("false")){
						// date is split on '#' and its first part parsed as a float, so "12.5#…"
						// shows 12.5M and "12" shows 12.0M.
						String[] my = jsonObject.getJSONObject(i).getString("date").split("#");
					tv1.setText(""+Float.parseFloat(my[0]+"")+"M");	
					}
				}
			}else if(WebServiceName.equals("GetAdvertisement")){//广告图片
				for(int i = 0; i < jsonObject.length(); i++){	
					if (!jsonObject.getJSONObject(i).getString("result").equals("false")){
						if(jsonObject.getJSONObject(i).getString("date").length() > 2){
							JSONObject json = new JSONObject(
									jsonObject.getJSONObject(i).getString("date"));
							Link = json.getString("Link");
							Up2 = json.getString("Types");
							LinkId = json.getString("LinkId");
							// The image loads only for a non-empty Url, appended to
							// RandomUtil.imgUrl.
							if(!json.getString("Url").equals("")){//Url不为空
							imageView.setVisibility(View.VISIBLE);									
							ApplicationExt.imageLoader.displayImage(RandomUtil.imgUrl+""+json.getString("Url"), imageView, options);
							}	
						}
					}
				}
			}else if(WebServiceName.equals("AddFlow")){
				for(int i = 0; i < jsonObject.length(); i++){	
					if (!jsonObject.getJSONObject(i).getString("result").equals("false")){
						// Only the content text "兑换成功" counts as success; any other content is
						// shown to the user as the server sent it.
						if(jsonObject.getJSONObject(i).getString("content").equals("兑换成功")){
							new MyAlertDialog(DuiHuanActivity.this).builder().setTitle("哆哆报告").
							setMsg("兑换申请已提交").setPositiveButton("知道了", new View.OnClickListener(){
								
								@Override
								public void onClick(View v) {								
								}
							}).
							show();
							// A success reloads the package list and balance and resets the
							// selection so the same package isn't resent.
							AsyWeb("yes","nil");//刷新
							flowid = "";
							jsonTask1 = new WebServiceJsonTask(this,"nil","Userflow;id'"+MyMessage[0]+";");
							jsonTask1.execute();
							jsonTask1.setDataDownloadListener(this);
							flow = "";
							// Position -1 leaves no cell highlighted.
							adapter.setSelectedPosition(-1);
							adapter.notifyDataSetChanged();
						}else{
							new MyAlertDialog(DuiHuanActivity.this).builder().setTitle("哆哆报告").
							setMsg(jsonObject.getJSONObject(i).getString("content")).setPositiveButton("知道了", new View.OnClickListener(){
								
								@Override
								public void onClick(View v) {
								}
							}).
							show();
						}
					}	
				}
			}
			
		} catch (JSONException e1) {
			// A JSON error abandons the rest of the reply after printing the trace.
			e1.printStackTrace();
		}
	}
	/**
	 * 赋值
	 */
	private void setAdapter(){
		// Rebuilding the adapter clears flow, so a selection made before a reload must be clicked
		// again before redeeming.
		flow = "";
		adapter = new DuiHuanGridAdapter(this, list,R.layout.farme_duihuan_text);
		mGridView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
	/**
	 * 实例清零及空对象的回收
	 */
	private void Clear(){
		// With Type "0" nothing is released.
		if(!Type.equals("0")){
			tv1 = null;
			tv2 = null;
			ed1 = null;
			
			imageView.setImageResource(0);
			imageView = null;
			bt1 = null;
			bt2 = null;
			scrollView  = null;
			
			// A non-empty list guarantees adapter was built, so its items can be cleared here.
			if(list.size() != 0){
				list.clear();
				list = null;
				adapter._Items.clear();
				adapter = null;
				mGridView.setAdapter(null);
			
			}
			mGridView = null;
			jsonObject = null;
			MyMessage = null;
			temp = null;
			flow = null;
			
			LinkId = null;
			options = null;
			
			// Cancelling the last task keeps its reply from reaching this destroyed screen.
			if(jsonTask1 != null && !jsonTask1.isCancelled())
				jsonTask1.cancel(true);
			intent = null;
			Type = null;
			jsonTask1 = null;
			System.gc();
		}
	}
	@Override
	protected void onDestroy() {
		Clear();
		super.onDestroy();
	}
	
	
}
