package com.torbeto.entity;

/**
 * A request body built with setters. Gson writes the field names as the JSON keys of the request
 * body, so they stay lower case.
 */
public class AddRPSForRequest {
    private String uid;
    private String dou;
    private String sort;
    private String logincode;
    private String noncestr;
    private String sign;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setDou(String dou) {
        this.dou = dou;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setLogincode(String logincode) {
        this.logincode = logincode;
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
