/*
 * Shows a chat-style feedback conversation loaded from a web service and lets the user post a new
 * message. onCreate splits two stored comma-separated strings, wires the views in Show, then
 * AsyWeb requests the conversation. Each WebServiceJsonTask reports back through
 * dataDownloadedSuccessfully1, which branches on the service name. List replies become listDate
 * rows appended to the shared list, and setAdapter either builds the FeedbackAdapter or posts to
 * mHandler, which replaces or extends the adapter's items and ends the list's refresh or load-more
 * indicator. A successful post appends the user's message and a fixed reply locally instead of
 * reloading.
 */
package com.melnodex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.melnodex.Controls.CustomListView;
import com.melnodex.GetsetDate.GetData;
import com.melnodex.Interface.WebServiceDataDownloadListListener;
import com.melnodex.Util.RandomUtil;
import com.melnodex.Util.SystemBarTintManager;
import com.melnodex.asytask.WebServiceJsonTask;
import com.melnodex.baseadapter.FeedbackAdapter;
import com.melnodex.entity.listDate;
import com.torbeto.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 意见反馈功能
 *
 */
public class FeedbackActivity extends Activity implements View.OnClickListener ,CustomListView.OnRefreshListener,CustomListView.OnLoadMoreListener,WebServiceDataDownloadListListener
{
	private Button mBtnSend;
	private EditText mEditTextContent;
	/**
	 * Set to 0 by onRefresh and 1 by onLoadMore; setAdapter reads it only when first is nonzero,
	 * to pick a refresh or a load-more message.
	 */
	private int type;
	/**
	 * Message codes for mHandler; setAdapter posts one of them with the row list as msg.obj.
	 */
	private final int LOAD_DATA_FINISH = 10;
	private final int REFRESH_DATA_FINISH = 11;
	private CustomListView listView = null;
	/**
	 * The adapter is built on this same list object, so rows added here also appear through
	 * adapter._Items until the handler replaces that field.
	 */
	private List<listDate> list = null;
	private FeedbackAdapter adapter = null;
	private Button bt1 = null;
	/**
	 * Page counter: reset to 1 by onRefresh and incremented by onLoadMore.
	 */
	private int fenye = 1;
	/**
	 * While 0, setAdapter builds a new adapter; onLoadMore sets it to 1 and onRefresh sets it back
	 * to 0.
	 */
	private int first = 0;

	private WebServiceJsonTask jsonTask1 = null;
	/**
	 * Fields of a stored comma-separated string; index 12, unless it is "nil", becomes the image
	 * of a message the user posts.
	 */
	private String[] Personal;
	/**
	 * Index 0 is sent as the id in every request and recorded as the user id of locally added
	 * messages.
	 */
	private String[] Mymessage = null;
	private JSONArray jsonObject = null;


	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case LOAD_DATA_FINISH:
					// 把新获得的数据在不刷新原来的数据的基础上显示在界面中
					if (null != adapter)
					{
						// The cast relies on msg.obj being an ArrayList; setAdapter always passes
						// list, created as an ArrayList in onCreate.
						adapter._Items.addAll((ArrayList<listDate>) msg.obj);
						adapter.notifyDataSetChanged();
					}
					// Runs even without an adapter so the load-more indicator always stops.
					listView.onLoadMoreComplete();
					break;
				case REFRESH_DATA_FINISH:
					if (null != adapter)
					{
						// 刷新操作首先将原来的数据清空在装载新获取的数据到_item中
						adapter._Items = (ArrayList<listDate>) msg.obj;
						adapter.notifyDataSetChanged();
					}
					listView.onRefreshComplete();
					// 通知界面显示
					break;
				default:
					break;
			}
		};
	};

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_feedback);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintColor(Color.parseColor("#48c3fe"));

		}
		list = new ArrayList<listDate>();

		// Both arrays must be ready before any request, since AsyWeb reads Mymessage[0].
		Personal = GetData.getPersonal(FeedbackActivity.this).split(",");
		Mymessage = GetData.getMyMessage(FeedbackActivity.this).split(",");

		// Show must run before AsyWeb, because the reply handling uses listView.
		Show();
		AsyWeb("yes", "正在加载中......");


	}
	private void Show() {
		bt1 = (Button)findViewById(R.id.back);
		mBtnSend = (Button) findViewById(R.id.btn_send);
		mBtnSend.setOnClickListener(this);
		bt1.setOnClickListener(this);
		mEditTextContent = (EditText) findViewById(R.id.et_sendmessage);

		listView =(CustomListView)findViewById(R.id.listview);
		listView.setOnRefreshListener(this);
	}


	@Override
	public void onRefresh() {
		Log.e("shop>>>", "onRefresh");
		// Resets paging, and "yes" makes AsyWeb clear the old rows before reloading.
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
		fenye = fenye+1;
		// "no" keeps the current rows so the reply's rows are added after them.
		AsyWeb("no", "nil");
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.back:
				finish();
				break;
			case R.id.btn_send:
				// Only an empty field is rejected; text made only of spaces is still sent.
				if (!mEditTextContent.getText().toString().equals(""))
				{
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(),0);
					// The request uses ";" between fields, so semicolons in the text become
					// full-width ones; for example "a;b" is sent as "a；b".
					jsonTask1 = new WebServiceJsonTask(FeedbackActivity.this, "nil", "FeedbackService;"+"id'"+Mymessage[0]+";"+"content'"+mEditTextContent.getText().toString().replace(";", "；")+";");
					jsonTask1.execute();
					jsonTask1.setDataDownloadListener(FeedbackActivity.this);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * isRefresh "yes" empties list first; message is handed to the task unchanged.
	 */
	private void AsyWeb(String isRefresh,String message)
	{
		if(isRefresh.equals("yes"))
		{
			if(list!=null)
			{
				list.clear();
				if (adapter != null)
				{
					// Notifies so the view drops the cleared rows before the new reply arrives.
					adapter.notifyDataSetChanged();
				}
			}

		}
		jsonTask1 = new WebServiceJsonTask(FeedbackActivity.this, message, "FeedbackListService;"+"id'"+Mymessage[0]+";");
		jsonTask1.execute();
		jsonTask1.setDataDownloadListener(FeedbackActivity.this);
	}

	@Override
	public void dataDownloadedSuccessfully1(Object data, String WebServiceName)
	{
		System.out.println("数据："+data.toString());
		try
		{
			jsonObject = new JSONArray(data.toString());
			if(WebServiceName.equals("FeedbackListService")) {

				for (int i = 0; i < jsonObject.length(); i++) {
					if(!jsonObject.getJSONObject(i).getString("result").equals("false"))
					{
						// A "date" value of at most two characters, such as an empty JSON array
						// "[]", takes the else branch and only ends the refresh indicator.
						if (jsonObject.getJSONObject(i).getString("date").length() > 2) {
							JSONArray jsonObject2 = new JSONArray(jsonObject.getJSONObject(i).getString("date"));
							for (int j = 0; j < jsonObject2.length(); j++) {
								listDate listDates = new listDate();
								listDates.setUp1(jsonObject2.getJSONObject(j).getString("Id"));
								// Timestamps with a "T" between date and time are shown with a
								// space there instead.
								listDates.setUp2(jsonObject2.getJSONObject(j).getString("Times").replace("T", " "));
								listDates.setUp3(jsonObject2.getJSONObject(j).getString("UserId"));
								listDates.setUp4(jsonObject2.getJSONObject(j).getString("Contents"));
								listDates.setUp5(jsonObject2.getJSONObject(j).getString("UserImg"));
								// UserId "0" marks a message from the other side (msgType false);
								// the local reply built below uses "0" as well.
								if(!jsonObject2.getJSONObject(j).getString("UserId").equals("0"))
								{
									listDates.setMsgType(true);
								}
								else {
									listDates.setMsgType(false);
								}
								list.add(listDates);
							}
							// Called once per result element, after all of that element's rows are
							// appended.
							setAdapter();
						}
						else
						{
							if (adapter != null)
							{
								adapter.notifyDataSetChanged();
							}
							listView.onRefreshComplete();
						}
					}
					else
					{
						if (adapter != null)
						{
							adapter.notifyDataSetChanged();
							listView.onRefreshComplete();
						}
					}
			}
				}
			else if(WebServiceName.equals("FeedbackService")) {
				for (int i = 0; i < jsonObject.length(); i++) {
					if (!jsonObject.getJSONObject(i).getString("result").equals("false")) {
						// Only this exact success text adds the two local messages; any other
						// content leaves the list unchanged.
						if (jsonObject.getJSONObject(i).getString("content").equals("反馈成功")) {
							listDate listDates = new listDate();
							listDates.setUp1("1");
							listDates.setUp2(RandomUtil.getCurrentDate());
							listDates.setUp3(Mymessage[0]);
							listDates.setUp4(mEditTextContent.getText().toString());
							// A "nil" image field is stored as an empty string.
							if(!Personal[12].equals("nil"))
							{
								listDates.setUp5(Personal[12]);
							}
							else
							{
								listDates.setUp5("");
							}

							listDates.setMsgType(true);

							listDate listDate2 = new listDate();
							listDate2.setUp1("1");
							listDate2.setUp2(RandomUtil.getCurrentDate());
							listDate2.setUp3("0");
							listDate2.setUp4("感谢您的留言，哆哆会尽快回复您的，请耐心等待哦。");
							listDate2.setUp5("");

							listDate2.setMsgType(false);

							// With no rows there may be no adapter yet, so setAdapter builds one;
							// otherwise both messages go straight into _Items and the list scrolls
							// to the end.
							if (list.size() == 0) {
								list.add(listDates);
								list.add(listDate2);
								setAdapter();
							} else {
								adapter._Items.add(listDates);
								adapter._Items.add(listDate2);
								adapter.notifyDataSetChanged();
								listView.setSelection(listView.getCount() - 1);
							}
							mEditTextContent.setText("");
						}

					}


				}
			}


		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	private void setAdapter() {
		try {
			// Because onRefresh resets first to 0, every refresh builds a fresh adapter and
			// scrolls to the last row, then a refresh message ends the indicator.
			if (first == 0) {
				adapter = new FeedbackAdapter(FeedbackActivity.this, list);
				listView.setAdapter(adapter);
				listView.setSelection(listView.getCount() - 1);
				Message _Msg = mHandler.obtainMessage(REFRESH_DATA_FINISH, list);
				mHandler.sendMessage(_Msg);
			} else if (type == 0) {
				Message _Msg = mHandler.obtainMessage(REFRESH_DATA_FINISH, list);
				mHandler.sendMessage(_Msg);
			} else if (type == 1) {
				Message _Msg = mHandler.obtainMessage(LOAD_DATA_FINISH, list);
				mHandler.sendMessage(_Msg);
			}

		}catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Cancels any running request and drops the list, adapter and view references.
	 */
	private void clear()
	{
		if (jsonTask1!= null && !jsonTask1.isCancelled())
		{
			jsonTask1.cancel(true);
		}
		bt1 = null;
		Mymessage = null;
		if(list!=null)
		{
			list.clear();
			list = null;
		}
		if(adapter!=null)
		{
			adapter._Items.clear();
			listView.setAdapter(null);
			adapter = null;
		}
		listView = null;
		jsonTask1 = null;
		System.gc();
	}

	@Override
	protected void onDestroy()
	{
		// Runs before super.onDestroy so the request is cancelled while the activity still exists.
		clear();
		super.onDestroy();
	}

}
