/*
 * Shows the payment FAQ: load sets the title and asks loadNews for item 4. The reply is parsed
 * into a WebViewBean, and its HTML content fills the web view inherited from CommonWebActivity.
 */
package com.torbeto.view;

import com.google.gson.Gson;
import com.torbeto.R;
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
public class QustionsActivity extends CommonWebActivity implements OnHiHttpListener<String> {
    private static final int WHAT_GET_NEWS = 1;
    private static final String NID_FAQ = "4";

    @Override
    protected void load() {
        mTitle.setText(R.string.personal_FAQ);
        loadNews(NID_FAQ);
    }

    /**
     * 取资讯nid的内容显示在网页里
     */
    protected void loadNews(String nid) {
        // Subclasses can call this with another nid; every reply comes back under WHAT_GET_NEWS,
        // which the callbacks do not check.
        Request<String> request = NoHttp.createStringRequest(PersonalConfig.getUrlWebView(nid), RequestMethod.GET);
        request(WHAT_GET_NEWS, request, this, true, true);
    }

    @Override
    public void onSucceed(int what, String data, String message) {
        WebViewBean bean = new Gson().fromJson(data, WebViewBean.class);
        // A reply without content leaves the page blank instead of loading null.
        if (bean.getContent() != null) {
            mWebView.loadDataWithBaseURL(null, bean.getContent(), "text/html", "UTF-8", null);
        }
    }

    @Override
    public void onFailed(int what, String data, String message) {
        // On failure the server's message is shown and the page stays empty.
        Tip.show(this, message);
    }
}
