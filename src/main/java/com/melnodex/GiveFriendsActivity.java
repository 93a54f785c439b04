/*
 * Runs a screen for gifting a data allowance, shown in "M", from the signed-in user to an 11-digit
 * phone number. onCreate requests an advert and the user's giftable balance. Typing a full number,
 * or resuming with a stored one, sets the operator label and reloads the grid of packages. Picking
 * a grid item and confirming sends an AddFlow request. Every reply comes back through
 * dataDownloadedSuccessfully1, which branches on the service name. The fields flow, flowid and Up1
 * are set by onItemClick, read when the gift is sent, and reset after a successful gift or a new
 * number.
 */
package com.melnodex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melnodex.Controls.MyAlertDialog;
import com.melnodex.Controls.MyEditText;
import com.melnodex.Controls.MyGridView;
import com.melnodex.GetsetDate.GetData;
import com.melnodex.GetsetDate.SetData;
import com.melnodex.Interface.WebServiceDataDownloadListListener;
import com.melnodex.Util.RandomUtil;
import com.melnodex.Util.SystemBarTintManager;
import com.melnodex.application.ApplicationExt;
import com.melnodex.asytask.WebServiceJsonTask;
import com.melnodex.baseadapter.GiveFeirendGridAdapter;
import com.melnodex.entity.listDate;
import com.torbeto.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiveFriendsActivity extends Activity implements View.OnClickListener, OnItemClickListener, TextWatcher, WebServiceDataDownloadListListener {

	private TextView tv1, tv2;
	private MyEditText ed1;
	private Button bt1 = null, bt2 = null, bt3 = null;
	private ImageView imageView = null;
	private MyGridView mGridView;
	private GiveFeirendGridAdapter adapter = null;
	private Intent intent = null;
	private List<listDate> list = null;
	ScrollView scrollView = null;
	private String[] MyMessage = null;
	private CharSequence temp;
	private String flow = "", LinkId = "";

	private String Id = null;
	private String Link = null, Up1 = null, Up2 = null,flowid=null,up3=null;
	private WebServiceJsonTask jsonTask1;
	private DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_givefriends);
		if (android.os.Build.VERSION.SDK_INT >= 19) {
			SystemBarTintManager tintManager = new SystemBarTintManager(GiveFriendsActivity.this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintColor(Color.parseColor("#48c3fe"));
		}
		// The stored message is split on commas: element 0 is the user id and the first three
		// characters of element 1 select the operator text. An empty stored string still yields a
		// one-element array holding "", so MyMessage[0] is empty while Id falls back to "0".
		MyMessage = GetData.getMyMessage(GiveFriendsActivity.this).split(",");
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.build();
		list = new ArrayList<listDate>();
		if (!GetData.getMyMessage(GiveFriendsActivity.this).equals("")) {
			Id = MyMessage[0];
		} else {
			Id = "0";
		}
		Show();
		// Requests are strings of the form "Name;key'value;"; this one asks for the advert shown
		// in imageView, handled in the GetAdvertisement branch below.
		jsonTask1 = new WebServiceJsonTask(GiveFriendsActivity.this, "nil", "GetAdvertisement;types'" + "赠送好友" + ";");
		jsonTask1.execute();
		jsonTask1.setDataDownloadListener(this);
		// Fetches the user's giftable balance, which the Userflow branch writes into tv1.
		jsonTask1 = new WebServiceJsonTask(GiveFriendsActivity.this, "nil", "Userflow;id'" + MyMessage[0] + ";");
		jsonTask1.execute();
		jsonTask1.setDataDownloadListener(this);
	}

	private void Show() {
		View view = findViewById(R.id.traceroute_rootview);
		view.setOnClickListener(this);
		tv1 = (TextView) findViewById(R.id.tv1);
		tv2 = (TextView) findViewById(R.id.tv2);
		ed1 = (MyEditText) findViewById(R.id.ed1);
		ed1.addTextChangedListener(this);
		// The guard only checks that element 1 exists; substring(0, 3) still needs at least three
		// characters, and they must parse as an integer.
		if (MyMessage.length > 1) {
			tv2.setText(RandomUtil.GetWhatOperations(Integer.parseInt(MyMessage[1].substring(0, 3))));
		}
		bt1 = (Button) findViewById(R.id.back);
		bt2 = (Button) findViewById(R.id.bt1);
		bt3 = (Button) findViewById(R.id.duihuan);
		bt1.setOnClickListener(this);
		bt2.setOnClickListener(this);
		bt3.setOnClickListener(this);
		imageView = (ImageView) findViewById(R.id.img2);
		imageView.setOnClickListener(this);
		mGridView = (MyGridView) findViewById(R.id.gridview);
		mGridView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Records the tapped package: Up5 holds the server "id", Up2 holds "LiuLiangBaoNum" (the
		// amount shown in the confirm dialog) and Up3 holds "up1" (sent as type), as filled in the
		// GetLiuLiangType branch.
		flowid=list.get(position).getUp5();
		flow = list.get(position).getUp2();
		Up1 = list.get(position).getUp3();
		adapter.setSelectedPosition(position);
		adapter.notifyDataSetChanged();
	}

	/**
	 * With "yes", the old packages are cleared before the reload, because the GetLiuLiangType
	 * branch appends to list rather than replacing it. A non-empty list implies setAdapter has
	 * already run, so adapter is not null here. The request sends the current operator text from
	 * tv2 and Id.
	 */
	private void AsyWeb(String clearList, String serviceName) {
		if (clearList.equals("yes")) {
			if (list.size() != 0) {
				list.clear();
				adapter._Items.clear();
				mGridView.setAdapter(null);
			}
		}
		jsonTask1 = new WebServiceJsonTask(GiveFriendsActivity.this, serviceName, "GetLiuLiangType;type'" + tv2.getText().toString() + ";" + "userid'" + Id + ";");
		jsonTask1.execute();
		jsonTask1.setDataDownloadListener(GiveFriendsActivity.this);
	}

	@Override
	public void afterTextChanged(Editable arg0) {
		// Runs only at exactly 11 characters. The first three digits choose the operator label,
		// and the previous selection is reset so a package from the old operator's list cannot be
		// sent.
		if (ed1.getText().length() == 11) {
			tv2.setText(RandomUtil.GetWhatOperations(Integer.parseInt(ed1.getText().toString().substring(0, 3))));
			tv2.setVisibility(View.VISIBLE);
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(ed1.getWindowToken(), 0);
			flow = "";
			flowid = "";
			AsyWeb("yes", "nil");
		}
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		// Hides the operator label on every edit; afterTextChanged shows it again only once the
		// number reaches 11 characters.
		tv2.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		temp = s;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A pending value from GetData.gettongxunlu is copied into ed1 and then cleared, so it is
		// applied once. Setting the text fires afterTextChanged, which can trigger the reload.
		if (!GetData.gettongxunlu(GiveFriendsActivity.this).equals("")) {
			ed1.setText(GetData.gettongxunlu(GiveFriendsActivity.this));
			SetData.settongxunlu(GiveFriendsActivity.this, "");
		}
		// adapter stays null until the first GetLiuLiangType reply with packages, so the grid is
		// requested on resume only until one has loaded.
		if (adapter == null) {
			AsyWeb("yes", "nil");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.traceroute_rootview:
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			break;
		case R.id.duihuan:
			Log.e("11", "11");
			// Nothing happens unless a number is entered and a package has been picked, since flow
			// is "" until onItemClick sets it.
			if (!ed1.getText().toString().equals("")) {
				if (!flow.equals("")) {
					new MyAlertDialog(GiveFriendsActivity.this)
							.builder()
							.setTitle("哆哆提示")
							.setMsg("大方出手，赠送好友：" + flow + "M")
							.setPositiveButton("确定", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// An empty type is sent as "nil". The request then looks like
									// "AddFlow;userid'<id>;tel'<number>;flow'<amount>;yunyingshang'<operator>;type'<type>;flowid'<id>;".
									if (Up1.equals("")) {
										Up1 = "nil";
									}
									jsonTask1 = new WebServiceJsonTask(GiveFriendsActivity.this, "兑换中，请稍后......", "AddFlow;userid'" + MyMessage[0] + ";tel'"
											+ ed1.getText().toString() + ";flow'" + flow + ";yunyingshang'"
											+ tv2.getText().toString() + ";type'" + Up1+";flowid'"+flowid+";");
									jsonTask1.execute();
									jsonTask1.setDataDownloadListener(GiveFriendsActivity.this);
								}
							}).setNegativeButton("取消", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
								}
							}).show();
				}

			}
			break;
		case R.id.img2:
			// LinkId, Link and Up2 come from the last GetAdvertisement reply; before it arrives,
			// Link and Up2 are still null.
			intent = new Intent(this, AdvertisingDetailsActivity.class);
			intent.putExtra("LinkId", LinkId);
			intent.putExtra("Link", Link);
			intent.putExtra("Up2", Up2);
			startActivity(intent);
			break;
		case R.id.bt1:
			intent = new Intent(this, TongXunLuActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	public void dataDownloadedSuccessfully1(Object data, String WebServiceName) {
		Log.e("data", data.toString());
		// Clear() sets tv1 to null in onDestroy, so replies that arrive after the screen is
		// destroyed are dropped here.
		if (tv1 == null) {
			return;
		}
		try {
			JSONArray jsonArray = new JSONArray(data.toString());
			if (WebServiceName.equals("GetAdvertisement")) {
				for (int i = 0; i < jsonArray.length(); i++) {
					if (!jsonArray.getJSONObject(i).getString("result").equals("false")) {
						// A "date" value of two characters or fewer, such as "[]" or "{}", is
						// treated as empty.
						if (jsonArray.getJSONObject(i).getString("date").length() > 2) {
							JSONObject json = new JSONObject(jsonArray.getJSONObject(i).getString("date"));
							LinkId = json.getString("LinkId");
							Link = json.getString("Link");
							Up2 = json.getString("Types");
							// The image is shown only when Url is non-empty, loaded from
							// RandomUtil.imgUrl followed by that path.
							if (!json.getString("Url").equals("")) {
								imageView.setVisibility(View.VISIBLE);
								ApplicationExt.imageLoader.displayImage(RandomUtil.imgUrl + json.getString("Url"), imageView, options);
							}
						}
					}
				}
				return;
			}
			if (WebServiceName.equals("AddFlow")) {
				for (int i = 0; i < jsonArray.length(); i++) {
					if (!jsonArray.getJSONObject(i).getString("result").equals("false")) {
						// Only this exact content string counts as success; any other content with
						// a non-false result is shown as-is in a dialog.
						if (jsonArray.getJSONObject(i).getString("content").equals("兑换成功")) {
							new MyAlertDialog(GiveFriendsActivity.this).builder().setTitle("哆哆提示").setMsg("已成功赠送")
									.setPositiveButton("知道了，好开心！", new View.OnClickListener() {
										@Override
										public void onClick(View v) {
										}
									}).show();
							// After a gift, the package list and balance are both requested again,
							// and the local selection is reset, including the highlighted grid
							// cell (-1).
							AsyWeb("yes", "nil");
							flowid="";
							jsonTask1 = new WebServiceJsonTask(GiveFriendsActivity.this, "nil", "Userflow;id'" + MyMessage[0] + ";");
							jsonTask1.execute();
							jsonTask1.setDataDownloadListener(this);
							flow = "";
							adapter.setSelectedPosition(-1);
							adapter.notifyDataSetChanged();
						} else {
							new MyAlertDialog(GiveFriendsActivity.this).builder().setTitle("哆哆报告")
									.setMsg(jsonArray.getJSONObject(i).getString("content"))
									.setPositiveButton("知道了", new View.OnClickListener() {

										@Override
										public void onClick(View v) {
										}
									}).show();
						}
					}
				}
			} else if (WebServiceName.equals("GetLiuLiangType")) {
				for (int i = 0; i < jsonArray.length(); i++) {
					if (!jsonArray.getJSONObject(i).getString("result").equals("false")) {
						if (jsonArray.getJSONObject(i).getString("date").length() > 2) {
							JSONArray jsonArray1 = new JSONArray(jsonArray.getJSONObject(i).getString("date"));
							for (int j = 0; j < jsonArray1.length(); j++) {
								listDate date = new listDate();
								date.setUp1(jsonArray1.getJSONObject(j).getString("LiuLiangBao"));
								date.setUp2(jsonArray1.getJSONObject(j).getString("LiuLiangBaoNum"));
								date.setUp3(jsonArray1.getJSONObject(j).getString("up1"));
								date.setUp4(jsonArray1.getJSONObject(j).getString("up2"));
								date.setUp5(jsonArray1.getJSONObject(j).getString("id"));
								list.add(date);
							}
							// A new adapter is built over the shared list each time a reply adds
							// items, replacing any previous one on the grid.
							setAdapter();
						}
					}
				}
			} else if (WebServiceName.equals("Userflow")) {
				for (int i = 0; i < jsonArray.length(); i++) {
					if (!jsonArray.getJSONObject(i).getString("result").equals("false")) {
						// Only the first "#"-separated field is used, parsed as a float, so "12"
						// is displayed as "12.0M".
						String[] my = jsonArray.getJSONObject(i).getString("date").split("#");
						tv1.setText("您一共有" + Float.parseFloat(my[0]) + "M" + "的流量可赠送好友，请输入手机号，或 从通讯录中选取好友进行赠送");
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void setAdapter() {
		adapter = new GiveFeirendGridAdapter(this, list, R.layout.farme_duihuan_text);
		mGridView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	private void Clear() {
		tv1 = null;
		tv2 = null;
		ed1 = null;
		imageView.setImageResource(0);
		imageView = null;
		bt1 = null;
		bt2 = null;
		bt3 = null;
		scrollView = null;
		// list and adapter are released only when the list is non-empty; otherwise both references
		// are kept.
		if (list.size() != 0) {
			list.clear();
			list = null;
			adapter._Items.clear();
			adapter = null;
			mGridView.setAdapter(null);
		}
		mGridView = null;
		temp = null;
		MyMessage = null;
		temp = null;
		flow = null;
		LinkId = null;
		options = null;
		// Only the task currently held in jsonTask1, the last one created, is cancelled here.
		if (jsonTask1 != null) {
			if (!jsonTask1.isCancelled()) {
				jsonTask1.cancel(true);
			}
		}

		intent = null;
		jsonTask1 = null;
		System.gc();
	}

	@Override
	protected void onDestroy() {
		Clear();
		super.onDestroy();
	}

}
