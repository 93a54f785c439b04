package com.torbeto.entity;

/**
 * A request body built with setters. Gson writes the field names as the JSON keys of the request
 * body, so they stay lower case. Like DuiHuanNewRequest, with the coupon id in cid.
 */
public class kaDuiHuanNewRequest {
    private String uid;
    private String pid;
    private String cid;
    private String address;
    private String logincode;
    private String noncestr;
    private String sign;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setAddress(String address) {
        this.address = address;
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
