package com.torbeto.entity;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * The WeChat user info reply (keys in lower case, as WeChat sends them). Serializable, as it
 * travels in an Intent.
 */
public class WxUserInfo implements Serializable {
    private String unionid;
    private String nickname;
    private String headimgurl;
    private String sex;

    public static WxUserInfo objectFromData(String str) {

        return new Gson().fromJson(str, WxUserInfo.class);
    }

    public String getUnionid() {
        return unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getSex() {
        return sex;
    }
}
