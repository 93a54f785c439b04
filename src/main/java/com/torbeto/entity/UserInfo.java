/*
 * Gson fills every field from a JSON string in objectFromData by matching each key to a field name
 * exactly, so mixed-case names such as uID and MelnoDexID must stay as the reply spells them. The
 * id, number, login code and uType have only getters. The profile fields also have setters, so
 * they can be changed in place before the object is stored again.
 */
package com.torbeto.entity;

import com.google.gson.Gson;

/**
 * The signed-in user, as the login and register calls return it; SPU also keeps it as JSON. uType
 * "0"/"1" is a normal account, "3"/"9" a blocked one and "4" a first WeChat login.
 */
public class UserInfo {
    private String uID;
    private String MelnoDexID;
    private String NickName;
    private String ImgUrl;
    private String bImgUrl;
    private String Sex;
    private String Tel;
    private String City;
    private String Intro;
    private String MelnoDexDou;
    private String LoginCode;
    private String uType;

    /**
     * Builds a new Gson on each call. Keys absent from the string leave their fields null, so
     * callers must allow for null in any getter.
     */
    public static UserInfo objectFromData(String str) {

        return new Gson().fromJson(str, UserInfo.class);
    }

    public String getUID() {
        return uID;
    }

    public String getMelnoDexID() {
        return MelnoDexID;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String ImgUrl) {
        this.ImgUrl = ImgUrl;
    }

    /**
     * The getter capitalizes the b, but Gson reads and writes the field itself, so the JSON key
     * stays bImgUrl.
     */
    public String getBImgUrl() {
        return bImgUrl;
    }

    public void setBImgUrl(String bImgUrl) {
        this.bImgUrl = bImgUrl;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String Sex) {
        this.Sex = Sex;
    }

    public String getTel() {
        return Tel;
    }

    public void setTel(String Tel) {
        this.Tel = Tel;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String City) {
        this.City = City;
    }

    public String getIntro() {
        return Intro;
    }

    public void setIntro(String Intro) {
        this.Intro = Intro;
    }

    public String getMelnoDexDou() {
        return MelnoDexDou;
    }

    public void setMelnoDexDou(String MelnoDexDou) {
        this.MelnoDexDou = MelnoDexDou;
    }

    public String getLoginCode() {
        return LoginCode;
    }

    public String getUType() {
        return uType;
    }
}
