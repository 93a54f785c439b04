package com.torbeto.view;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.torbeto.R;
import com.torbeto.base.BaseActivity;
import com.torbeto.config.AppConfig;
import com.torbeto.net.OnHiHttpListener;
import com.torbeto.widget.Tip;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

/**
 * 猜拳PK规则（GetAgreement type=5）
 */
public class CaiQuan2GuiZeActivity extends BaseActivity implements OnHiHttpListener<String> {
    private static final int WHAT_GET_GUIZE = 1;

    @BindView(R.id.go_back)
    RelativeLayout mGoBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.web_view)
    WebView mWebView;

    @Override
    protected int getContentViewId() {
        return 0;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web);
        ButterKnife.bind(this);
        mTitle.setText("PK规则");
        Request<String> request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("GetAgreement") + "?type=5", RequestMethod.GET);
        request(WHAT_GET_GUIZE, request, this, true, true);
    }

    @OnClick(R.id.go_back)
    public void onClick() {
        finish();
    }

    @Override
    public void onSucceed(int what, String data, String message) {
        // Data是规则的HTML文本
        mWebView.loadData(new Gson().fromJson(data, String.class), "text/html; charset=UTF-8", null);
    }

    @Override
    public void onFailed(int what, String data, String message) {
        Tip.show(this, message);
    }
}
