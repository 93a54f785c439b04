package com.torbeto.entity;

/**
 * A request body built with setters. Gson writes the field names as the JSON keys of the request
 * body, so they stay lower case.
 */
public class QuestionAnswerNewForRequest {
    private String uid;
    private String no;
    private String type;
    private String logincode;
    private String noncestr;
    private String sign;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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
