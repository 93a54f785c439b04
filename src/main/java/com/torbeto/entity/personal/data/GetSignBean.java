package com.torbeto.entity.personal.data;

/**
 * A request body built with setters. Gson writes the field names as the JSON keys of the request
 * body, so they stay lower case. The reply of a check-in is parsed with it too: Day is the count of
 * check-in days.
 */
public class GetSignBean {
    private String uid;
    private String type;
    private String logincode;
    private String noncestr;
    private String sign;
    private String Day;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setLogincode(String logincode) {
        this.logincode = logincode;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getDay() {
        return Day;
    }
}
