/*
 * Shows a web page with a title and a back button: onCreate sets the layout, binds the views and
 * then calls load. By default load takes the title and URL from the intent extras, and subclasses
 * override it to fill the same views from a server.
 */
package com.torbeto.view;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torbeto.R;
import com.torbeto.base.BaseActivity;

/**
 * 通用网页：显示extra "title"为标题，打开extra "url"的网页
 */
public class CommonWebActivity extends BaseActivity {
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
        // bind looks views up in the content just set, and load reads mTitle and mWebView, which
        // stay null until bind runs, so these three calls must keep this order.
        ButterKnife.bind(this);
        load();
    }

    /**
     * 填充页面；子类取服务器上的内容
     */
    protected void load() {
        mTitle.setText(getIntent().getStringExtra("title"));
        // Subclasses that override load skip this setting and the WebViewClient below.
        mWebView.getSettings().setJavaScriptEnabled(true);
        // 网页内的链接仍在本页打开
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @OnClick(R.id.go_back)
    public void onClick() {
        finish();
    }
}
