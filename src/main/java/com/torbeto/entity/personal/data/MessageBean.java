/*
 * Holds one message for display: sender name and Bitmap, time, a name, separate sent and received
 * text, and an origin String, all with plain getters and setters.
 */
package com.torbeto.entity.personal.data;

import android.graphics.Bitmap;

public class MessageBean {
    private String userName;
    /**
     * The setter keeps the Bitmap reference itself, not a copy, so changes to that Bitmap show
     * here.
     */
    private Bitmap userBmp;
    private String time;
    private String name;
    /**
     * sendContent and receiveContent are separate fields; a message may fill one, both or neither,
     * and unset ones read as null.
     */
    private String sendContent;
    private String receiveContent;
    private String origin;

    public Bitmap getUserBmp() {
        return userBmp;
    }

    public void setUserBmp(Bitmap userBmp) {
        this.userBmp = userBmp;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getReceiveContent() {
        return receiveContent;
    }

    public void setReceiveContent(String receiveContent) {
        this.receiveContent = receiveContent;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSendContent() {
        return sendContent;
    }

    public void setSendContent(String sendContent) {
        this.sendContent = sendContent;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }
}
