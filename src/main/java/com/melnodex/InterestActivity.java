/*
 * Lets the user pick interests from eight fixed labels in a grid and saves the choice. onCreate
 * builds one listDate per label, attaches InterestGridAdapter and pre-checks the labels named in
 * the "兴趣" intent extra. The ok button joins the checked labels with "/", stores them through
 * SetData.setInterest and closes; with nothing checked it shows a notice and stays open.
 */
package com.melnodex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.melnodex.Controls.MyAlertDialog;
import com.melnodex.Controls.MyGridView;
import com.melnodex.GetsetDate.SetData;
import com.melnodex.Util.SystemBarTintManager;
import com.melnodex.baseadapter.InterestGridAdapter;
import com.melnodex.entity.listDate;
import com.torbeto.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class InterestActivity extends Activity implements View.OnClickListener {
    private MyGridView mGridView = null;
    private Button bt1, bt2 = null;
    private List<listDate> list = null;
    private InterestGridAdapter adapter = null;
    /**
     * Labels in grid order; a label's index here is the position key the adapter's check maps use.
     */
    private String[] childs = new String[]{"阅读", "运动", "饮食", "旅游", "音乐", "饮茶", "影视", "其他",};
    private String xingqu = "";
    private Intent intent = null;
    private String Interest = "";

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_interest);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 激活状态栏
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            // 给状态栏设置颜色
            tintManager.setStatusBarTintColor(Color.parseColor("#48c3fe"));
        }
        list = new ArrayList<listDate>();
        intent = getIntent();
        // Expected to be "无" or slash-separated labels matching childs, such as "阅读/音乐".
        xingqu = intent.getStringExtra("兴趣");
        Log.e("兴趣", xingqu);
        Show();
        for (int i = 0; i < childs.length; i++) {
            listDate item = new listDate();
            item.setUp1(childs[i].toString());
            list.add(item);
        }
        // The adapter must exist before getXingqu, which marks positions in its map1.
        setAdapter();
        getXingqu();
    }

    @SuppressLint("NewApi")
    private void Show() {
        bt1 = (Button) this.findViewById(R.id.back);
        bt2 = (Button) this.findViewById(R.id.ok);
        bt1.setOnClickListener(this);
        bt2.setOnClickListener(this);
        mGridView = (MyGridView) this.findViewById(R.id.gridview);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                InterestActivity.this.finish();
                break;
            case R.id.ok:
                // Walks the adapter's map from position keys to flags; each true entry appends its
                // label and a "/", in the map's key order.
                for (Iterator i = adapter.getMap().keySet().iterator(); i
                        .hasNext(); ) {
                    String key = i.next().toString();
                    Boolean data = adapter.getMap().get(key);
                    if (data) {
                        Interest += adapter._Items.get(
                                Integer.parseInt(key)).getUp1() + "/";
                    }

                }
                Log.e(">>>", Interest);
                // With 阅读 and 音乐 checked Interest reads "阅读/音乐/", and the substring drops the
                // trailing slash before saving "阅读/音乐".
                if (!Interest.equals("")) {
                    SetData.setInterest(InterestActivity.this,
                            Interest.substring(0, Interest.length() - 1));
                    InterestActivity.this.finish();
                } else {
                    // The dialog's button handler is empty, so pressing it does nothing further.
                    new MyAlertDialog(this).builder().setTitle("温馨提示")
                            .setMsg("你还没有选择兴趣")
                            .setPositiveButton("知道了", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            }).show();
                }
                break;
        }
    }

    private void setAdapter() {
        adapter = new InterestGridAdapter(InterestActivity.this, list, R.layout.farme_interest_text);
        mGridView.setAdapter(adapter);
    }

    // 勾选已有的兴趣
    private void getXingqu() {
        // Names matching no label are ignored; each match sets the flag for that label's position,
        // and the grid is redrawn once afterwards.
        if (!xingqu.equals("无")) {
            String[] name = xingqu.split("/");
            for (int i = 0; i < name.length; i++) {
                for (int j = 0; j < adapter.getCount(); j++) {
                    if (adapter._Items.get(j).getUp1().equals(name[i])) {
                        adapter.map1.put(j + "", true);
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Releases references on destroy; the list and adapter are only cleared when list is
     * non-empty, which it is after onCreate adds the eight labels.
     */
    private void Clear() {
        childs = null;
        bt1 = null;
        bt2 = null;
        Interest = null;
        if (list.size() != 0) {
            list.clear();
            list = null;
            adapter._Items.clear();
            adapter = null;
            mGridView.setAdapter(null);
        }
        mGridView = null;
        xingqu = null;
        intent = null;
        System.gc();
    }

    @Override
    protected void onDestroy() {
        Clear();
        super.onDestroy();
    }
}
