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
import com.torbeto.config.PersonalConfig;
import com.torbeto.entity.personal.data.WebViewBean;
import com.torbeto.net.OnHiHttpListener;
import com.torbeto.widget.Tip;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

/**
 * 收银台的支付常见问题（GetNewsDetail nid=4）
 */
public class QustionsActivity extends BaseActivity implements OnHiHttpListener<String> {
    private static final int WHAT_GET_QUESTIONS = 1;
    private static final String NID_FAQ = "4";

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
        mTitle.setText(R.string.personal_FAQ);
        Request<String> request = NoHttp.createStringRequest(PersonalConfig.getUrlWebView(NID_FAQ), RequestMethod.GET);
        request(WHAT_GET_QUESTIONS, request, this, true, true);
    }

    @OnClick(R.id.go_back)
    public void onClick() {
        finish();
    }

    @Override
    public void onSucceed(int what, String data, String message) {
        WebViewBean bean = new Gson().fromJson(data, WebViewBean.class);
        if (bean.getContent() != null) {
            mWebView.loadData(bean.getContent(), "text/html; charset=UTF-8", null);
        }
    }

    @Override
    public void onFailed(int what, String data, String message) {
        Tip.show(this, message);
    }
}
