package com.torbeto.xuanfu.view;

/**
 * One barrage line: its text ("nickName:content") and the address of the sender's avatar.
 */
public class Barrage {
    private String content;
    private String url;

    public Barrage(String content, String url) {
        this.content = content;
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
