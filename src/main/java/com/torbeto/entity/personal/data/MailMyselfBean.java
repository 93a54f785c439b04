/*
 * Holds one user-to-user mail row, ten String fields listed above, together with three booleans
 * for per-row display state. The String fields keep numeric values such as ID and Num as text,
 * while the booleans are local flags that the list display can toggle per row without touching the
 * mail data.
 */
package com.torbeto.entity.personal.data;

public class MailMyselfBean {

    /**
     * uID : 3
     * NickName : 昵称
     * ImgUrl : 头像
     * ToUID : 0
     * Addtime : 0
     * mContent : 0
     * ID : 6
     * Num : 3
     * Type : 0
     * LastTime : 最后时间
     */

    private String uID;
    private String NickName;
    private String ImgUrl;
    private String ToUID;
    private String Addtime;
    private String mContent;
    private String ID;
    private String Num;
    private String Type;
    private String LastTime;
    /**
     * showTime, showProgress and showFiled are not among the keys listed above. They are false on
     * every new instance and change only through their setters here.
     */
    private boolean showTime = false;
    private boolean showProgress = false;
    private boolean showFiled = false;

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

    public String getToUID() {
        return ToUID;
    }

    public void setToUID(String ToUID) {
        this.ToUID = ToUID;
    }

    public String getAddtime() {
        return Addtime;
    }

    public void setAddtime(String Addtime) {
        this.Addtime = Addtime;
    }

    /**
     * The field mContent is exposed as getMContent and setMContent, so mapping by field name
     * expects the key "mContent".
     */
    public String getMContent() {
        return mContent;
    }

    public void setMContent(String mContent) {
        this.mContent = mContent;
    }

    public boolean isShowTime() {
        return showTime;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public boolean isShowFiled() {
        return showFiled;
    }

    public void setShowFiled(boolean showFiled) {
        this.showFiled = showFiled;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getNum() {
        return Num;
    }

    public void setNum(String Num) {
        this.Num = Num;
    }

    public String getType() {
        return Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    public String getLastTime() {
        return LastTime;
    }

    public void setLastTime(String LastTime) {
        this.LastTime = LastTime;
    }
}
