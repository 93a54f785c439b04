/*
 * Holds one system mail row with five int ids and codes, three text fields and three boolean
 * display flags. Unlike MailMyselfBean, ID, uID, ToUID, Type and LinkID are ints, so an unset one
 * reads as 0 rather than null.
 */
package com.torbeto.entity.personal.data;

public class MailSystemBean {
    private int ID;
    private int uID;
    private int ToUID;
    /**
     * Type is an int here, so checks use numeric comparison, where the String Type in
     * MailMyselfBean needs text comparison.
     */
    private int Type;
    private int LinkID;
    private String mContent;
    private String DouTime;
    private String Addtime;
    /**
     * These three flags start false on every new instance and change only through their setters,
     * holding display state for one row.
     */
    private boolean showTime = false;
    private boolean showProgress = false;
    private boolean showFiled = false;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getUID() {
        return uID;
    }

    public void setUID(int uID) {
        this.uID = uID;
    }

    public int getToUID() {
        return ToUID;
    }

    public void setToUID(int ToUID) {
        this.ToUID = ToUID;
    }

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public int getLinkID() {
        return LinkID;
    }

    public void setLinkID(int LinkID) {
        this.LinkID = LinkID;
    }

    public String getMContent() {
        return mContent;
    }

    public void setMContent(String mContent) {
        this.mContent = mContent;
    }

    public String getDouTime() {
        return DouTime;
    }

    public void setDouTime(String DouTime) {
        this.DouTime = DouTime;
    }

    public String getAddtime() {
        return Addtime;
    }

    public void setAddtime(String Addtime) {
        this.Addtime = Addtime;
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
}
