/*
 * Shows one news item. It reads the id passed from the list screen, requests "GetNewsDetail" with
 * that id, and fills two TextViews and a WebView with the title, time and HTML content. The
 * WebView is built in code and added to idContent. initEvent sets up the WebView, including its
 * settings, clients, back-key handling and JS bridge, before initData sends the request, so the
 * view exists when onSucceed loads content into it. onDestroy empties, detaches and destroys the
 * WebView.
 */
package com.torbeto.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torbeto.R;
import com.torbeto.base.BaseActivity;
import com.torbeto.config.AppConfig;
import com.torbeto.entity.Message;
import com.torbeto.net.OnHiHttpListener;
import com.torbeto.widget.Tip;
import com.torbeto.xuanfu.FloatActionController;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

public class MelnoDexTopLineDetailActivity extends BaseActivity implements View.OnClickListener, OnHiHttpListener, MultiItemTypeAdapter.OnItemClickListener {

    @BindView(R.id.go_back)
    RelativeLayout mGoBack;

    @BindView(R.id.id_title)
    TextView mTitle;

    @BindView(R.id.id_time)
    TextView mTime;

    @BindView(R.id.id_content)
    LinearLayout idContent;

    @BindView(R.id.personal_webView_pb)
    ProgressBar personalWebViewPb;

    /**
     * Taken from the intent extra; if the extra is absent it stays null, and string concatenation
     * then puts "nid=null" into the URL.
     */
    private String mMelnoDexTopLineId;

    private Intent mIntent;
    private WebView webView;
    private static final String httpHeader = "http://";
    private WebSettings webSettings;
    private static final int GET_URL = 2323;
    private static final int WHAT_GET_NEWS_DETAIL = 1;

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
        setContentView(R.layout.activity_duo_duo_top_line_detail);
        FloatActionController.getInstance().hide();
        ButterKnife.bind(this);
        mIntent = getIntent();
        if (mIntent != null) {
            mMelnoDexTopLineId = mIntent.getStringExtra(MelnoDexTopLineActivity.KEY_ID);
            Logger.e(mMelnoDexTopLineId);
        }
        initEvent();
        initData();
    }

    private void initEvent() {
        mGoBack.setOnClickListener(this);
        //  动态添加
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Created in code and added to idContent; onDestroy relies on that parent to remove it
        // again.
        webView = new WebView(getApplicationContext());
        webView.setLayoutParams(params);
        idContent.addView(webView);
        // initWebView must run before JsListener, because JsListener uses the webSettings field
        // that initWebView assigns.
        initWebView();
        overrideWebView();
        JsListener();

    }

    private void initData() {
        requestData(WHAT_GET_NEWS_DETAIL);
    }

    /**
     * 通过不同请求码传递参数
     *
     * @param what
     */
    private void requestData(int what) {
        // Passed as the last argument of request; false for the only request made here.
        boolean mDialog = false;
        Request<String> request = null;
        switch (what) {
            case WHAT_GET_NEWS_DETAIL:
                mDialog = false;
                // Example: an id of 42 gives ?nid=42; the id is not URL-encoded.
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("GetNewsDetail") + "?" +
                        "nid=" + mMelnoDexTopLineId, RequestMethod.GET);
                break;
            default:
                break;

        }
        if (request != null) {
            request(what, request, this, true,
                    mDialog);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_back:
                finish();
                break;
        }
    }

    @Override
    public void onSucceed(int what, String data, String msg) {
        Logger.e(data);
        Logger.json(data);
        switch (what) {
            case WHAT_GET_NEWS_DETAIL:
                Message ms = Message.objectFromData(data);
                mTitle.setText(ms.getTitle());
                mTime.setText(ms.getAddTime());
                // With a null base URL the content loads as about:blank, so relative links and
                // images inside it have no base to resolve against.
                webView.loadDataWithBaseURL(null, ms.getContent(), "text/html", "UTF-8", null);//这种写法可以正确解码
                break;
            default:
                break;
        }

    }

    @Override
    public void onFailed(int what, String data, String msg) {
        Logger.e(data);
        // Shows the failure data to the user as is.
        Tip.show(this, data);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Long clicks are reported as handled.
        return true;
    }

    private void initWebView() {
        webSettings = webView.getSettings();
        webSettings.setSupportZoom(false);

        // With wide viewport and overview mode both off, the page is laid out at the screen width
        // with no zoom-out to fit.
        webSettings.setUseWideViewPort(false);
        webSettings.setAllowFileAccess(false);
        //  true:缩放至屏幕大小
        webSettings.setLoadWithOverviewMode(false);
        //  设置内置缩放工具
        webSettings.setBuiltInZoomControls(false);
        //  设置不显示默认缩放控件
        webSettings.setDisplayZoomControls(false);
        //  自动获取加载图片
        webSettings.setLoadsImagesAutomatically(true);
        //  设置默认字符编码
        webSettings.setDefaultTextEncodingName("utf-8");
        //  允许JS自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);


        // Uses cached resources even when stale and goes to the network only when nothing is
        // cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
    }

    private void overrideWebView() {
        webView.setWebViewClient(new WebViewClient() {
            /**
             * 当用户点击此视图中的链接时调用，后退或先进的历史项目
             * 一如既往的历史对象留给此观点。
             * 使用此方法可以处理WebView视图中的事件
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads clicked links inside this same WebView; returning true tells the WebView
                // the navigation was handled here.
                view.loadUrl(url);
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            /**
             * 获得网页的加载进度并显示
             */
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (personalWebViewPb != null) {
                    personalWebViewPb.setProgress(newProgress);
                    // The bar is hidden at 100 and never shown again, so later in-page navigations
                    // show no progress.
                    if (newProgress == 100) {
                        personalWebViewPb.setVisibility(View.GONE);
                    }
                }
            }
        });

        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean flag = false;
                // Back goes to the previous WebView page only on key-down and only when history
                // exists; otherwise false lets the activity handle back and close.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                    webView.goBack();//返回上一页面
                    flag = true;
                } else {
                    flag = false;
                }
                return flag;
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void JsListener() {
        webSettings.setJavaScriptEnabled(true);
        // Page script can call android.onCall(msg); only methods marked @JavascriptInterface are
        // reachable from JavaScript.
        webView.addJavascriptInterface(new JSCallAndroid(), "android");
    }

    /**
     * js异步回调
     */
    private class JSCallAndroid {

        @JavascriptInterface
        public void onCall(String msg) {
            // WebView calls bridge methods on its own background thread, not the UI thread.
            Tip.show(MelnoDexTopLineDetailActivity.this, msg);
        }
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // The page is blanked and its history cleared first; the view is then removed from its
            // parent, because a WebView must be detached before destroy is called.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        // The base teardown runs only after the WebView is gone.
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
