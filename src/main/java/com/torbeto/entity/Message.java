/*
 * Parses one article object with Gson. Title, Content and AddTime come back as text, null when
 * absent, and null or empty input returns null.
 */
package com.torbeto.entity;

import com.google.gson.Gson;

/**
 * The article of a headline.
 */
public class Message {
    private String Title;
    private String Content;
    private String AddTime;

    public static Message objectFromData(String str) {

        return new Gson().fromJson(str, Message.class);
    }

    public String getTitle() {
        return Title;
    }

    public String getContent() {
        return Content;
    }

    public String getAddTime() {
        return AddTime;
    }
}
