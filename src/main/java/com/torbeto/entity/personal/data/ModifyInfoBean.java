package com.torbeto.entity.personal.data;

/**
 * My profile as PersonalGetInfo keeps it, also sent as the body of ChengeUser. Gson writes the
 * field names as the JSON keys of the request body, so they stay lower case. imgPath and bimgPath
 * are the avatar and background as stored; imgurl and bimgurl carry new images as Base64 when they
 * are sent.
 */
public class ModifyInfoBean {
    private String uid;
    private String nickname;
    private String sex;
    private String city;
    private String intro;
    private String imgPath;
    private String bimgPath;
    private String imgurl;
    private String bimgurl;
    private String noncestr;
    private String sign;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getBimgPath() {
        return bimgPath;
    }

    public void setBimgPath(String bimgPath) {
        this.bimgPath = bimgPath;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public void setBimgurl(String bimgurl) {
        this.bimgurl = bimgurl;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
