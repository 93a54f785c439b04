package com.torbeto.entity;

/**
 * A request body built with setters. Gson writes the field names as the JSON keys of the request
 * body, so they stay lower case.
 */
public class AddCommentForRequest {
    private String uid;
    private String nickname;
    private String content;
    private String type;
    private String sid;
    private String toid;
    private String noncestr;
    private String sign;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setToid(String toid) {
        this.toid = toid;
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
