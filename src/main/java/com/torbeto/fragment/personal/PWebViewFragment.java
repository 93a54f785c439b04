package com.torbeto.fragment.personal;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torbeto.R;
import com.torbeto.base.BaseFragment;
import com.torbeto.config.PersonalConfig;
import com.torbeto.entity.personal.data.MenuItem;
import com.torbeto.entity.personal.data.WebViewBean;
import com.torbeto.net.OnHiHttpListener;
import com.torbeto.util.personal.DensityUtils;
import com.torbeto.widget.Tip;
import com.torbeto.widget.personal.PopMenu;
import com.orhanobut.logger.Logger;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import java.lang.reflect.Type;

/**
 * Receives the String reply of its one request, GET_URL, through the OnHiHttpListener callbacks.
 */
public class PWebViewFragment extends BaseFragment implements OnHiHttpListener<String> {
    private WebView webView;
    private WebSettings webSettings;
    /**
     * Starts empty and is overwritten in initView, where it becomes null if the argument key is
     * absent. The browser menu parses whatever value it holds at click time.
     */
    private String url = "";
    @BindView(R.id.personal_webView_ll)
    LinearLayout personalWebViewLl;
    @BindView(R.id.personal_webView_pb)
    ProgressBar personalWebViewPb;

    private static final String httpHeader = "http://";
    /**
     * Request code passed to request() and handed back as what in onSucceed and onFailed.
     */
    private static final int GET_URL = 2323;

    /**
     * Supplies an empty Bundle, so getArguments() is non-null but holds neither key until the
     * caller adds one.
     */
    public static PWebViewFragment newInstance() {
        Bundle args = new Bundle();
        PWebViewFragment fragment = new PWebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_webview;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Built with the application context and added in code rather than from the layout, so
        // onDestroy removes it from its parent and destroys it explicitly.
        webView = new WebView(getContext().getApplicationContext());
        webView.setLayoutParams(params);
        personalWebViewLl.addView(webView);
        // The settings, the clients and the JavaScript bridge are all set before any load below,
        // so the first page already runs with them. JsListener depends on webSettings having been
        // assigned in initWebView.
        initWebView();
        overrideWebView();
        JsListener();
        if (getArguments() !=null) {
            String webUrl = getArguments().getString("personal_web_view");
            // The id key and the URL key are read independently, so a caller may supply either one
            // or both.
            if (webUrl !=null) {
                getWebViewUrl(webUrl);
            }
            url = getArguments().getString("personal_web_view_url");
            if (url != null) {
                if (!url.contains(httpHeader) && !url.contains("https://")) {
                    url = httpHeader + url;
                }
                webView.loadUrl(url);
                Logger.i(url);
            }
        }
    }

    /**
     * Builds the endpoint for the given id through PersonalConfig and queues it under GET_URL. The
     * reply is handled in onSucceed.
     */
    private void getWebViewUrl(String nid) {
        Request<String> request = NoHttp.createStringRequest(
                PersonalConfig.getUrlWebView(nid), RequestMethod.GET);
        request(GET_URL, request, this, true, true);
    }

    private void initWebView() {
        webSettings = webView.getSettings();
        //设置webView支持缩放
        webSettings.setSupportZoom(false);
        //设置webView可以使用WideViewPort的方式打开网页
        webSettings.setUseWideViewPort(false);
        //是否允许访问文件
        webSettings.setAllowFileAccess(true);
        //WebView是否以概览模式加载页面，即按宽度缩小内容以适应屏幕
        webSettings.setLoadWithOverviewMode(false);
        //设置WebView是否应使用其内置的变焦机制，该机制将屏幕缩放控件和手势组合在一起。
        webSettings.setBuiltInZoomControls(false);
        //是否显示缩放按钮
        webSettings.setDisplayZoomControls(false);
        webSettings.setLoadsImagesAutomatically(true);
        //设置默认编码格式
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Uses cached resources whenever they exist, even expired ones, and goes to the network
        // only on a cache miss.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // Looks the view up in the hosting activity's layout, not this fragment's. The activity
        // must contain that TextView, or setOnClickListener below is called on null.
        final TextView right = (TextView) getActivity().findViewById(R.id.personal_sub_page_right_tv);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a new one-item popup on every tap. Sizes are converted from dp to px, so
                // on a density-2.0 screen 55 dp becomes 110 px.
                final PopMenu rightMenu = new PopMenu(getActivity());
                MenuItem share = new MenuItem("在浏览器中打开");
                rightMenu.showIcon(false);
                rightMenu.addMenuItem(share);
                rightMenu.dimBackground(false);
                rightMenu.needAnimationStyle(true);
                rightMenu.setHeight(DensityUtils.dip2px(getContext(),55));
                rightMenu.setWidth(DensityUtils.dip2px(getContext(),140));
                rightMenu.showAsDropDown(right, DensityUtils.dip2px(getContext(),-40), DensityUtils.dip2px(getContext(),-10));
                rightMenu.setOnMenuItemClickListener(new PopMenu.OnMenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(int position) {
                        switch (position) {
                            case 0:
                                // Position 0 is the only item. It reads url at click time, so it
                                // opens the argument URL with any added prefix, not pages reached
                                // later or HTML loaded from the id request.
                                Uri uri = Uri.parse(url);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        });
    }


    private void overrideWebView() {
        //覆盖WebView默认使用第三方或系统默认浏览器打开网页的行为，使网页用WebView打开
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Keeps every link inside this WebView by loading it here and returning true,
                // which stops the default handling.
                view.loadUrl(url);
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            //获得网页的加载进度并显示
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Guards against the bound bar being null, which it is once unbind has cleared it.
                if (personalWebViewPb != null) {
                    personalWebViewPb.setProgress(newProgress);
                    // Hides the bar when progress reaches 100. Nothing shows it again for later
                    // navigations.
                    if (newProgress == 100) {
                        personalWebViewPb.setVisibility(View.GONE);
                    }
                }
            }
        });

        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back first steps through the WebView's history. The key is passed on to the
                // activity only when there is nothing to go back to.
                if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
                return false;
            }
        });
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void JsListener() {
        //加入交互接口 参数1 class  参数2 作为个方法名字在网页上调用。
        webSettings.setJavaScriptEnabled(true);
        // Exposes JSCallAndroid to page scripts under the name android, so a page calls
        // android.onCall(text).
        webView.addJavascriptInterface(new JSCallAndroid(), "android");
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // Blanks the page and clears history before detaching and destroying the view. The
            // cast to ViewGroup assumes the view is still attached to the layout.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            // Nulling the field makes any later onDestroy skip this block.
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onSucceed(int what, String data, String msg) {
        // Parses the reply without checking what, since GET_URL is the only request this fragment
        // sends. A null content leaves whatever the WebView already shows.
        Type type = new TypeToken<WebViewBean>() {}.getType();
        WebViewBean bean = new Gson().fromJson(data,type);
        if (bean.getContent() != null) {
            // A null base URL makes relative links in the HTML resolve against about:blank.
            webView.loadDataWithBaseURL(null, bean.getContent(), "text/html", "utf-8", null);
        }
    }

    /**
     * Failures are ignored, so the view stays blank or keeps showing the argument URL.
     */
    @Override
    public void onFailed(int what, String data, String msg) {

    }

    private class JSCallAndroid {
        @JavascriptInterface
        public void onCall(String msg) {
            Tip.show(getContext(), msg);
        }
    }
}
