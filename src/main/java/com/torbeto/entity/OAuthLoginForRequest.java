package com.torbeto.entity;

/**
 * A request body built with setters. Gson writes the field names as the JSON keys of the request
 * body, so they stay lower case.
 */
public class OAuthLoginForRequest {
    private String type;
    private String openid;
    private String noncestr;
    private String sign;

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
}
