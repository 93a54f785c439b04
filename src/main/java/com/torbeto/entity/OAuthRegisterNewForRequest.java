package com.torbeto.entity;

/**
 * A request body built with setters. Gson writes the field names as the JSON keys of the request
 * body, so they stay lower case.
 */
public class OAuthRegisterNewForRequest {
    private String openid;
    private String nickname;
    private String imgurl;
    private String sex;
    private String regfrom;
    private String type;
    private String noncestr;
    private String sign;

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setRegfrom(String regfrom) {
        this.regfrom = regfrom;
    }

    public void setType(String type) {
        this.type = type;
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
