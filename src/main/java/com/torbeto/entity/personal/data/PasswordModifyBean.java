package com.torbeto.entity.personal.data;

/**
 * A request body built with setters. Gson writes the field names as the JSON keys of the request
 * body, so they stay lower case. type is the way of checking (typeString holds the old password or
 * the SMS code).
 */
public class PasswordModifyBean {
    private String uid;
    private String type;
    private String typeString;
    private String pwd;
    private String noncestr;
    private String sign;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeString(String typeString) {
        this.typeString = typeString;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
