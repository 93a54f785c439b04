package com.torbeto.entity.personal.data;

/**
 * A request body built with setters. Gson writes the field names as the JSON keys of the request
 * body, so they stay lower case. The bind list reply is parsed with it too: BindStatus 1 WeChat, 2
 * QQ, 3 Weibo.
 */
public class OAuthBindBean {
    private String uid;
    private String type;
    private String openid;
    private String noncestr;
    private String sign;
    private String BindStatus;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getBindStatus() {
        return BindStatus;
    }
}
