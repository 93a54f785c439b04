/*
 * Holds one friend-list entry as eight String fields, including the friend's id, the user's uID,
 * profile details and the Type and Black codes, with plain getters and setters. Every field is a
 * String, numeric ones included, and an unset field is null.
 */
package com.torbeto.entity.personal.data;

public class FriendsListBean {

    /**
     * FriendID : 0
     * NickName : 昵称
     * Sex : 性别
     * MelnoDexID : 多多ID
     * ImgUrl : 头像
     * Type : 0
     * Black : 0为正常，1为被拉黑，2为被禁用
     */

    private String FriendID;
    private String NickName;
    private String Sex;
    private String MelnoDexID;
    private String ImgUrl;
    /**
     * Type and Black are Strings, so a check against the Black codes listed above compares text
     * such as "1", not the int 1.
     */
    private String Type;
    private String Black;
    /**
     * uID is the one field not in the key list above; it has its own getUID and setUID pair,
     * separate from FriendID.
     */
    private String uID;

    public String getFriendID() {
        return FriendID;
    }

    public void setFriendID(String FriendID) {
        this.FriendID = FriendID;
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

    public String getMelnoDexID() {
        return MelnoDexID;
    }

    public void setMelnoDexID(String MelnoDexID) {
        this.MelnoDexID = MelnoDexID;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String ImgUrl) {
        this.ImgUrl = ImgUrl;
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

    public String getUID() {
        return uID;
    }

    public void setUID(String uID) {
        this.uID = uID;
    }
}
