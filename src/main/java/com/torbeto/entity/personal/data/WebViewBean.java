package com.torbeto.entity.personal.data;

/**
 * An HTML text to show in a web view.
 */
public class WebViewBean {
    private String Content;

    public String getContent() {
        return Content;
    }
}
