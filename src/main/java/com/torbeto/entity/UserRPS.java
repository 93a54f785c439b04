/*
 * Holds twelve string fields describing one row, filled from JSON by Gson. Static helpers parse
 * either the whole input or the text stored under one key of a JSON object, as a single object or
 * a list, and each creates its own Gson. A JSONException is printed and swallowed, giving null for
 * the single-object form and an empty list for the list form, while malformed text handed to Gson
 * raises an unchecked exception.
 */
package com.torbeto.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserRPS {

    /**
     * ID and uID are separate keys; Gson matches "ID" and "uID" case-sensitively, so neither fills
     * the other.
     */
    private String ID;
    private String uID;
    private String NickName;
    private String MelnoDexDou;
    private String ImgUrl;
    private String RPSsort;
    private String ToRPSsort;
    private String Result;
    private String DouResult;
    private String Receive;
    /**
     * Stored as received text with no date parsing; callers must convert it themselves.
     */
    private String Addtime;
    private String Win;

    public static UserRPS objectFromData(String str) {

        return new Gson().fromJson(str, UserRPS.class);
    }

    public static UserRPS objectFromData(String str, String key) {
        // Null is returned when str is not a JSON object or lacks key.
        UserRPS UserRPS = null;
        try {
            JSONObject jsonObject = new JSONObject(str);
            UserRPS = new Gson().fromJson(jsonObject.getString(key), UserRPS.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return UserRPS;
    }

    public static List<UserRPS> arrayUserRPSFromData(String str) {

        // The anonymous TypeToken subclass carries ArrayList<UserRPS> to runtime, so list elements
        // are UserRPS rather than maps; null or empty input gives null.
        Type listType = new TypeToken<ArrayList<UserRPS>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static List<UserRPS> arrayUserRPSFromData(String str, String key) {
        // Starts empty so a JSONException returns an empty list; a successful parse replaces it.
        List<UserRPS> UserRPS = new ArrayList<>();

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(str);

            Type listType = new TypeToken<ArrayList<UserRPS>>() {
            }.getType();
            UserRPS = new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return UserRPS;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getMelnoDexDou() {
        return MelnoDexDou;
    }

    public void setMelnoDexDou(String MelnoDexDou) {
        this.MelnoDexDou = MelnoDexDou;
    }

    public String getRPSsort() {
        return RPSsort;
    }

    public void setRPSsort(String RPSsort) {
        this.RPSsort = RPSsort;
    }

    public String getToRPSsort() {
        return ToRPSsort;
    }

    public void setToRPSsort(String ToRPSsort) {
        this.ToRPSsort = ToRPSsort;
    }

    public String getResult() {
        return Result;
    }

    public void setResult(String Result) {
        this.Result = Result;
    }

    public String getDouResult() {
        return DouResult;
    }

    public void setDouResult(String DouResult) {
        this.DouResult = DouResult;
    }

    public String getReceive() {
        return Receive;
    }

    public void setReceive(String Receive) {
        this.Receive = Receive;
    }

    public String getAddtime() {
        return Addtime;
    }

    public void setAddtime(String Addtime) {
        this.Addtime = Addtime;
    }

    /**
     * Getter order differs from field order; Gson ignores these methods and maps fields only.
     */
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

    public String getWin() {
        return Win;
    }

    public void setWin(String Win) {
        this.Win = Win;
    }

}
