/*
 * Holds one user search result as eleven String fields: identity, nickname and sex, avatar and
 * background image, intro, city, and the Friend, Type and Black codes. Each field has a plain
 * getter and setter, and an unset field is null. Every code is kept as text, so logic that
 * branches on them compares Strings.
 */
package com.torbeto.entity.personal.data;

public class FriendsSearchBean {

    /**
     * uID : 3
     * MelnoDexID : 多多ID
     * NickName : 昵称
     * Sex : 性别
     * ImgUrl : 头像
     * bImgUrl : 背景图
     * Intro : 签名
     * City : 城市
     * Friend : 0  删除好友。1 申请好友。 2 同意申请。
     * Type : 0  在好友列表中的序号，有值时为多多关注无值时只显示多多帮助
     * Black : 黑名单
     */

    private String uID;
    private String MelnoDexID;
    private String NickName;
    private String Sex;
    private String ImgUrl;
    private String bImgUrl;
    private String Intro;
    private String City;
    /**
     * Friend carries the 0, 1 or 2 codes described above as a String; a check written as
     * equals("2") matches, while a parse to int fails on null.
     */
    private String Friend;
    private String Type;
    private String Black;

    public String getUID() {
        return uID;
    }

    public void setUID(String uID) {
        this.uID = uID;
    }

    public String getMelnoDexID() {
        return MelnoDexID;
    }

    public void setMelnoDexID(String MelnoDexID) {
        this.MelnoDexID = MelnoDexID;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String Sex) {
        this.Sex = Sex;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String ImgUrl) {
        this.ImgUrl = ImgUrl;
    }

    /**
     * The field bImgUrl is exposed as getBImgUrl and setBImgUrl; mapping by field name uses the
     * key "bImgUrl".
     */
    public String getBImgUrl() {
        return bImgUrl;
    }

    public void setBImgUrl(String bImgUrl) {
        this.bImgUrl = bImgUrl;
    }

    public String getIntro() {
        return Intro;
    }

    public void setIntro(String Intro) {
        this.Intro = Intro;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String City) {
        this.City = City;
    }

    public String getFriend() {
        return Friend;
    }

    public void setFriend(String Friend) {
        this.Friend = Friend;
    }

    public String getType() {
        return Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    public String getBlack() {
        return Black;
    }

    public void setBlack(String Black) {
        this.Black = Black;
    }
}
