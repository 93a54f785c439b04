/*
 * Shows a user's traffic records page by page from a web service, filtered by direction (全部, 支出 or
 * 收入) and an optional start and end date. Every fetch goes through AsyWeb, which builds a
 * semicolon-separated request from the shared filter fields and the page number. The response
 * arrives in dataDownloadedSuccessfully1, is parsed into listDate rows and handed to setAdapter,
 * which posts a message to mHandler. The handler replaces or appends the adapter's rows and
 * recomputes the total in tv3. Refresh, the filter buttons and the query button restart at page 1,
 * while load-more advances the page.
 */
package com.melnodex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import com.melnodex.Controls.CustomListView;
import com.melnodex.Controls.MyDatePickerDialog;
import com.melnodex.GetsetDate.GetData;
import com.melnodex.Interface.WebServiceDataDownloadListListener;
import com.melnodex.Util.SystemBarTintManager;
import com.melnodex.asytask.WebServiceJsonTask;
import com.melnodex.baseadapter.HistoricalTrafficListAdapter;
import com.melnodex.entity.listDate;
import com.torbeto.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class HistoricalTrafficActivity extends Activity implements
        View.OnClickListener, DatePickerDialog.OnDateSetListener, CustomListView.OnRefreshListener,
        CustomListView.OnLoadMoreListener, WebServiceDataDownloadListListener {
    /* 载入完成 */
    private final int LOAD_DATA_FINISH = 10;
    /*刷新完成 */
    private final int REFRESH_DATA_FINISH = 11;
    private CustomListView listView = null;
    private List<listDate> list = null;
    private HistoricalTrafficListAdapter adapter = null;
    private Button bt1 = null, bt2 = null, bt3 = null, bt4 = null, bt5 = null, bt6 = null, bt7 = null;
    private TextView tv1 = null, tv2 = null, tv3 = null;
    /**
     * fenye is the 1-based page number sent to the service; first 0 makes setAdapter build a new
     * adapter, and type chooses between replacing (0) and appending (1) rows when the adapter is
     * kept.
     */
    private int fenye = 1, first = 0 ,type;
    /**
     * Direction filter sent as the way field of each request; only the three state buttons change
     * it.
     */
    private String Type = "全部";
    private WebServiceJsonTask jsonTask1 = null;
    /**
     * Comma-split result of GetData.getMyMessage; only element 0 is used, as the userid of every
     * request.
     */
    private String[] Mymessage = null;
    private String timess = null;
    private String timetype = null;
    private Time times = null;
    /**
     * Start and end dates sent as TimeS and TimeE; "nil" means no bound and is restored by the
     * state buttons.
     */
    private String tt1 = "nil", tt2 = "nil";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_historicaltraffic);
        if (Build.VERSION.SDK_INT >= 19) {
            // 激活状态栏
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            // 给状态栏设置颜色
            tintManager.setStatusBarTintColor(Color.parseColor("#48c3fe"));
        }
        Mymessage = GetData.getMyMessage(HistoricalTrafficActivity.this)
                .split(",");
        Show();
        // The current date is captured once and used as the initial selection of every date picker
        // opened later.
        times = new Time();
        times.setToNow();
        // The first load passes "yes" so any existing rows are cleared; refresh and load-more pass
        // "nil" as the second argument instead.
        AsyWeb("yes", "加载中......");
    }

    private void Show() {
        tv1 = (TextView) this.findViewById(R.id.tv1);
        tv2 = (TextView) this.findViewById(R.id.tv2);
        tv3 = (TextView) this.findViewById(R.id.tv3);
        bt1 = (Button) this.findViewById(R.id.back);
        bt2 = (Button) this.findViewById(R.id.bt1);
        bt3 = (Button) this.findViewById(R.id.bt2);
        bt4 = (Button) this.findViewById(R.id.bt3);
        bt5 = (Button) this.findViewById(R.id.button_state1);
        bt6 = (Button) this.findViewById(R.id.button_state2);
        bt7 = (Button) this.findViewById(R.id.button_state3);
        bt1.setOnClickListener(this);
        bt2.setOnClickListener(this);
        bt3.setOnClickListener(this);
        bt4.setOnClickListener(this);
        bt5.setOnClickListener(this);
        bt6.setOnClickListener(this);
        bt7.setOnClickListener(this);
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        listView = (CustomListView)findViewById(R.id.listview);
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
    }


    /**
     * Pull-to-refresh restarts at page 1 with first 0, so setAdapter builds a fresh adapter, and
     * AsyWeb clears the current rows first.
     */
    @Override
    public void onRefresh() {
        Log.e("shop>>>","onRefresh");
        type = 0;
        first = 0;
        fenye = 1;
        //下拉刷新
        AsyWeb("yes", "nil");
    }

    /**
     * Load-more asks for the next page without clearing; type 1 and first 1 make setAdapter post
     * LOAD_DATA_FINISH, so the handler appends the new rows.
     */
    @Override
    public void onLoadMore() {
        Log.e("shop>>>","onLoad");
        type = 1;
        first = 1;
        fenye++;
        AsyWeb("no", "nil");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            // tv1 and bt1 both open the picker for the start date, tv2 and bt2 for the end date;
            // timetype tells onDateSet which text view receives the result.
            case R.id.tv1:
                timetype = "1";
                DatePickerDialog time = new MyDatePickerDialog(
                        HistoricalTrafficActivity.this, HistoricalTrafficActivity.this,
                        times.year, times.month, times.monthDay);
                time.show();
                break;
            case R.id.tv2:
                timetype = "2";
                DatePickerDialog times2 = new MyDatePickerDialog(
                        HistoricalTrafficActivity.this, HistoricalTrafficActivity.this,
                        times.year, times.month, times.monthDay);
                times2.show();
                break;
            case R.id.bt1:
                timetype = "1";
                DatePickerDialog times3 = new MyDatePickerDialog(
                        HistoricalTrafficActivity.this, HistoricalTrafficActivity.this,
                        times.year, times.month, times.monthDay);
                times3.show();
                break;
            case R.id.bt2:
                timetype = "2";
                DatePickerDialog times4 = new MyDatePickerDialog(
                        HistoricalTrafficActivity.this, HistoricalTrafficActivity.this,
                        times.year, times.month, times.monthDay);
                times4.show();
                break;
            case R.id.bt3:
                // A query needs at least one date; with both text views empty only a toast is
                // shown and no request is made.
                if (tv1.getText().toString().equals("") && tv2.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "请选择日期进行查询", Toast.LENGTH_LONG).show();
                } else {
                    type = 0;first = 0 ;fenye = 1;tv3.setText("总共：0兆流量");
                    AsyWeb("yes","查询中......");
                }
                break;
            // The three state buttons share one pattern: highlight the chosen button, set the
            // filter, clear both dates back to "nil", reset paging and the total, then reload from
            // page 1.
            case R.id.button_state1:
                bt5.setTextColor(Color.rgb(72, 195, 254));
                bt6.setTextColor(Color.rgb(82, 81, 81));
                bt7.setTextColor(Color.rgb(82, 81, 81));
                Type = "全部";tv1.setText("");tv2.setText("");tt1 = "nil";tt2="nil";type = 0;first = 0 ;fenye = 1;tv3.setText("总共：0兆流量");
                AsyWeb("yes", "加载中......");
                break;
            case R.id.button_state2:
                bt6.setTextColor(Color.rgb(72, 195, 254));
                bt5.setTextColor(Color.rgb(82, 81, 81));
                bt7.setTextColor(Color.rgb(82, 81, 81));
                Type = "支出";tv1.setText("");tv2.setText("");tt1 = "nil";tt2="nil";type = 0;first = 0 ;fenye = 1;tv3.setText("总共：0兆流量");
                AsyWeb("yes", "加载中......");
                break;
            case R.id.button_state3:
                bt7.setTextColor(Color.rgb(72, 195, 254));
                bt5.setTextColor(Color.rgb(82, 81, 81));
                bt6.setTextColor(Color.rgb(82, 81, 81));
                Type = "收入";tv1.setText("");tv2.setText("");tt1 = "nil";tt2="nil";type = 0;first = 0 ;fenye = 1;tv3.setText("总共：0兆流量");
                AsyWeb("yes", "加载中......");
                break;
        }
    }

    /**
     * Formats the picked date as year-month-day with zero-padded month and day; DatePicker months
     * are zero-based, so month 8 with day 5 gives "-09-05" after the year, and month 11 with day
     * 25 gives "-12-25".
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        if (month < 9 && day < 10) {
            timess = year + "-0" + (month + 1) + "-0" + day;
        } else if (month < 9 && day >= 10) {
            timess = year + "-0" + (month + 1) + "-" + day;
        } else if (month >= 9 && day < 10) {
            timess = year + "-" + (month + 1) + "-0" + day;
        } else {
            timess = year + "-" + (month + 1) + "-" + day;
        }
        if (timetype.equals("1")) {
            tv1.setText(timess);
        } else {
            tv2.setText(timess);
        }

    }

    /**
     * value "yes" clears existing rows before fetching; value2 goes straight to WebServiceJsonTask
     * and is "加载中......", "查询中......" or "nil" from the callers here.
     */
    @SuppressWarnings("unchecked")
    private void AsyWeb(String value, String value2) {
        // Clearing only happens once a response has created list; the adapter is detached so the
        // list view is empty until the new page arrives.
        if (value.equals("yes") && list != null) {
            list.clear();
            adapter._Items.clear();
            listView.setAdapter(null);
        }
        // Dates are copied only from non-empty text views, so an empty field keeps whatever tt1 or
        // tt2 already held rather than reverting to "nil".
        if(!tv1.getText().toString().equals("")){
            tt1 = tv1.getText().toString();
        }
        if(!tv2.getText().toString().equals("")){
            tt2 = tv2.getText().toString();
        }
        // With userid 42, filter 全部, no dates and page 1 the request reads
        // "SerialList;userid'42;way'全部;TimeS'nil;TimeE'nil;pgsiz'10;pages'1;"; setAdapter compares
        // against the page size of 10.
        jsonTask1 = new WebServiceJsonTask(
                HistoricalTrafficActivity.this, value2, "SerialList;userid'"
                + Mymessage[0] + ";way'" + Type + ";TimeS'"+tt1+";TimeE'"+tt2+";pgsiz'10;pages'" + fenye + ";");
        jsonTask1.execute();
        jsonTask1.setDataDownloadListener(this);
    }

    /**
     * Expects a JSON array of objects, each with a result string and, unless result is "false", a
     * date string holding a nested JSON array of records.
     */
    @Override
    public void dataDownloadedSuccessfully1(Object data, String WebServiceName) {
        JSONArray jsonObjs;
        JSONArray jsonObj = null;
        System.out.println("数据：" + data.toString());
        try {
            jsonObjs = new JSONArray(data.toString());
            for (int i = 0; i < jsonObjs.length(); i++) {
                if (!jsonObjs.getJSONObject(i).getString("result")
                        .equals("false")) {
                    // A date string of two characters or fewer, such as "[]", counts as no
                    // records: the refresh indicator stops and load-more is turned off once an
                    // adapter exists.
                    if (jsonObjs.getJSONObject(i).getString("date").length() > 2) {
                        // Each non-empty element gets a new list, so list only holds the latest
                        // page; the handler swaps it in for refresh or appends it for load-more.
                        list = new ArrayList<listDate>();
                        jsonObj = new JSONArray(jsonObjs.getJSONObject(i)
                                .getString("date"));
                        for (int k = 0; k < jsonObj.length(); k++) {
                            listDate item = new listDate();
                            item.setUp1(jsonObj.getJSONObject(k).getString(
                                    "Id"));
                            item.setUp2(jsonObj.getJSONObject(k).getString(
                                    "AddTime").replace("T", " "));
                            item.setUp3(jsonObj.getJSONObject(k).getString(
                                    "OutName"));
                            // Nums must parse as an int because gettraffic sums it, and Unit is
                            // printed after that total.
                            item.setUp4(jsonObj.getJSONObject(k).getString(
                                    "Nums"));
                            item.setUp5(jsonObj.getJSONObject(k).getString(
                                    "Unit"));
                            item.setUp6(jsonObj.getJSONObject(k).getString(
                                    "Way"));
                            item.setUp7(jsonObj.getJSONObject(k).getString(
                                    "Infos"));
                            list.add(item);
                        }
                        setAdapter();
                    }else{
                        listView.onRefreshComplete();
                        if (adapter != null) {
                            listView.setCanLoadMore(false);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // result "false" only ends the refresh and stops load-more. Only the refresh is
                    // ended if no adapter exists yet.
                    listView.onRefreshComplete();
                    if(adapter != null){
                        adapter.notifyDataSetChanged();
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
            // Fewer than 10 rows marks the last page and disables load-more; a full page of 10
            // leaves it enabled.
            if (list.size() < 10) {
                listView.setCanLoadMore(false);
            } else {
                listView.setCanLoadMore(true);
            }
            // first 0 covers the initial load, refresh, query and filter changes: a new adapter is
            // built on the fresh list and the refresh message then ends the indicator and
            // recomputes the total.
            if(first == 0){
                adapter = new HistoricalTrafficListAdapter(HistoricalTrafficActivity.this, list,
                        R.layout.farme_historicaltraffic_item);
                listView.setAdapter(adapter);
                Message _Msg = mHandler.obtainMessage(REFRESH_DATA_FINISH,list);
                mHandler.sendMessage(_Msg);
            }else{
                // When the adapter is kept, type 0 replaces its rows and type 1 appends them.
                if(type == 0 ){
                    //下拉刷新
                    Message _Msg = mHandler.obtainMessage(REFRESH_DATA_FINISH,list);
                    mHandler.sendMessage(_Msg);
                }else if(type == 1){
                    //加载新数据
                    Message _Msg = mHandler.obtainMessage(LOAD_DATA_FINISH,list);
                    mHandler.sendMessage(_Msg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 合计当前列表的流量
    private void gettraffic() {
        // Sums Nums over every row in the adapter and appends the first row's unit; rows with Nums
        // 3 and 5 and unit 兆 give "总共：8兆流量".
        int num = 0;
        for (int i = 0; i < adapter._Items.size(); i++) {
            num += Integer.parseInt(adapter._Items.get(i).getUp4());
        }
        tv3.setText("总共：" + num + adapter._Items.get(0).getUp5() + "流量");
    }

    /**
     * Cancels a running request and drops queued handler messages so no callback touches the views
     * after they are released.
     */
    private void clear() {
        if (jsonTask1 != null && jsonTask1.isCancelled() != true) {
            jsonTask1.cancel(true);
        }
        mHandler.removeCallbacksAndMessages(null);
        bt1 = null;
        bt2 = null;
        bt3 = null;
        Mymessage = null;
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

    // 在Handler中处理收到的消息
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        // Both cases update the adapter and end the matching list indicator; the total is then
        // recomputed from the adapter's rows.
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //载入完成
                case LOAD_DATA_FINISH:
                    if (adapter != null) {
                        adapter._Items.addAll((ArrayList<listDate>) msg.obj);
                        adapter.notifyDataSetChanged();
                    }
                    listView.onLoadMoreComplete();
                    break;
                //刷新完成
                case REFRESH_DATA_FINISH:
                    if (adapter != null) {
                        // The adapter's item list becomes the same object as list, so the next
                        // AsyWeb call with "yes" clears both at once.
                        adapter._Items = (ArrayList<listDate>) msg.obj;
                        adapter.notifyDataSetChanged();
                    }
                    listView.onRefreshComplete();
                    break;
            }
            gettraffic();
        }
    };

    /**
     * clear runs before super.onDestroy so the request and queued messages are stopped while the
     * fields are still set.
     */
    @Override
    protected void onDestroy() {
        clear();
        super.onDestroy();
    }
}
