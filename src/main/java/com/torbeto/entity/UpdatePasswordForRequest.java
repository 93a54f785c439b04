package com.torbeto.entity;

/**
 * A request body built with setters. Gson writes the field names as the JSON keys of the request
 * body, so they stay lower case. uid carries the phone number, typeString the SMS code.
 */
public class UpdatePasswordForRequest {
    private String uid;
    private String pwd;
    private String type;
    private String typeString;
    private String noncestr;
    private String sign;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeString(String typeString) {
        this.typeString = typeString;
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
