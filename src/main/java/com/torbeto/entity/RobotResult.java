/*
 * Maps a JSON payload onto fourteen string fields, read and written through plain getters and
 * setters. Static helpers build instances with Gson, either from the whole input or from the text
 * that org.json finds under one key, as one object or a list. Each helper makes its own Gson, so
 * calls share no state and need no order.
 */
package com.torbeto.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RobotResult {

    private String uid;
    private String rps1;
    private String rps2;
    private String rps3;
    private String win;
    private String touid;
    private String torps1;
    private String torps2;
    private String torps3;
    private String towin;
    private String result;
    private String type;
    private String noncestr;
    private String sign;

    /**
     * Gson returns null for null or empty input and throws an unchecked syntax exception for
     * malformed JSON, which is not caught here.
     */
    public static RobotResult objectFromData(String str) {

        return new Gson().fromJson(str, RobotResult.class);
    }

    /**
     * A JSONException, from input that is not a JSON object or that lacks key, is printed and
     * swallowed, so the result is null; a Gson failure on the extracted text still propagates.
     */
    public static RobotResult objectFromData(String str, String key) {
        RobotResult RobotResult = null;
        try {
            JSONObject jsonObject = new JSONObject(str);
            // The local shares the class name, yet RobotResult.class still names the type, since a
            // class literal takes only a type name.
            RobotResult = new Gson().fromJson(jsonObject.getString(key), RobotResult.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RobotResult;
    }

    public static List<RobotResult> arrayRobotResultFromData(String str) {

        // The anonymous subclass keeps ArrayList<RobotResult> visible at runtime; a raw List would
        // make Gson build maps instead of RobotResult objects.
        Type listType = new TypeToken<ArrayList<RobotResult>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static List<RobotResult> arrayRobotResultFromData(String str, String key) {
        // Starts empty so a JSONException returns an empty list, not null; only a successful parse
        // replaces it.
        List<RobotResult> RobotResult = new ArrayList<>();

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(str);

            Type listType = new TypeToken<ArrayList<RobotResult>>() {
            }.getType();
            // A non-array value under key makes Gson throw an unchecked exception here that the
            // JSONException handler does not catch.
            RobotResult = new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RobotResult;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getRps1() {
        return rps1;
    }

    public void setRps1(String rps1) {
        this.rps1 = rps1;
    }

    public String getRps2() {
        return rps2;
    }

    public void setRps2(String rps2) {
        this.rps2 = rps2;
    }

    public String getRps3() {
        return rps3;
    }

    public void setRps3(String rps3) {
        this.rps3 = rps3;
    }

    public String getWin() {
        return win;
    }

    public void setWin(String win) {
        this.win = win;
    }

    public String getTouid() {
        return touid;
    }

    public void setTouid(String touid) {
        this.touid = touid;
    }

    public String getTorps1() {
        return torps1;
    }

    public void setTorps1(String torps1) {
        this.torps1 = torps1;
    }

    public String getTorps2() {
        return torps2;
    }

    public void setTorps2(String torps2) {
        this.torps2 = torps2;
    }

    public String getTorps3() {
        return torps3;
    }

    public void setTorps3(String torps3) {
        this.torps3 = torps3;
    }

    public String getTowin() {
        return towin;
    }

    public void setTowin(String towin) {
        this.towin = towin;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

}
