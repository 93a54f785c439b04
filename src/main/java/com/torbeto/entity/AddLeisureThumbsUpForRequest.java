package com.torbeto.entity;

/**
 * A request body built with setters. Gson writes the field names as the JSON keys of the request
 * body, so they stay lower case. The callers put the id of the liked post in uid.
 */
public class AddLeisureThumbsUpForRequest {
    private String uid;
    private String noncestr;
    private String sign;

    public void setUid(String uid) {
        this.uid = uid;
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
