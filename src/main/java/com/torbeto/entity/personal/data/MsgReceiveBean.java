/*
 * Holds one received message as eleven String fields: the sender's id, nickname, avatar and text,
 * the reply target's id, nickname and text, plus AddTime, ID, Type and sID. All values are text,
 * ids and codes included, and an unset field is null. The ID, Type and sID accessors come first,
 * but order has no effect on behaviour.
 */
package com.torbeto.entity.personal.data;

public class MsgReceiveBean {

    /**
     * uID : 2
     * NickName : 昵称
     * ImgUrl : 头像
     * cContent : 留言内容
     * ToUID : 5
     * ToNickName : 5
     * ToContent : 回复内容
     * AddTime : 留言时间
     * ID : 2
     * Type : 1
     * sID : 1
     */

    private String uID;
    private String NickName;
    private String ImgUrl;
    private String cContent;
    /**
     * ToUID and ToNickName name the other side of the exchange; ToContent holds the reply,
     * separate from cContent.
     */
    private String ToUID;
    private String ToNickName;
    private String ToContent;
    private String AddTime;
    private String ID;
    private String Type;
    private String sID;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getType() {
        return Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    /**
     * The field sID is exposed as getSID and setSID, so mapping by field name expects the key
     * "sID".
     */
    public String getSID() {
        return sID;
    }

    public void setSID(String sID) {
        this.sID = sID;
    }

    public String getUID() {
        return uID;
    }

    public void setUID(String uID) {
        this.uID = uID;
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

    public String getCContent() {
        return cContent;
    }

    public void setCContent(String cContent) {
        this.cContent = cContent;
    }

    public String getToUID() {
        return ToUID;
    }

    public void setToUID(String ToUID) {
        this.ToUID = ToUID;
    }

    public String getToNickName() {
        return ToNickName;
    }

    public void setToNickName(String ToNickName) {
        this.ToNickName = ToNickName;
    }

    public String getToContent() {
        return ToContent;
    }

    public void setToContent(String ToContent) {
        this.ToContent = ToContent;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String AddTime) {
        this.AddTime = AddTime;
    }
}
