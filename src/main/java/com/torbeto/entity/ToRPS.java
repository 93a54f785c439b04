/*
 * Holds six string fields parsed from JSON with Gson, from the whole input or from the text under
 * one key, as one object or a list. Missing keys leave their fields null, and a JSONException from
 * org.json yields null or an empty list instead of propagating.
 */
package com.torbeto.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ToRPS {

    private String zid;
    /**
     * Gson reads the key "uID" exactly; a payload sending "uid" would leave this null.
     */
    private String uID;
    private String NickName;
    private String ImgUrl;
    private String Sex;
    /**
     * Kept as received text; numeric JSON values become their string form, so arithmetic needs an
     * explicit parse.
     */
    private String MelnoDexDou;

    public static ToRPS objectFromData(String str) {

        return new Gson().fromJson(str, ToRPS.class);
    }

    public static ToRPS objectFromData(String str, String key) {
        // The local shares the class name; ToRPS.class still resolves to the type because a class
        // literal takes only a type name.
        ToRPS ToRPS = null;
        try {
            JSONObject jsonObject = new JSONObject(str);
            ToRPS = new Gson().fromJson(jsonObject.getString(key), ToRPS.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ToRPS;
    }

    public static List<ToRPS> arrayToRPSFromData(String str) {

        Type listType = new TypeToken<ArrayList<ToRPS>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static List<ToRPS> arrayToRPSFromData(String str, String key) {
        // This initial empty list is what the caller gets when org.json throws.
        List<ToRPS> ToRPS = new ArrayList<>();

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(str);

            Type listType = new TypeToken<ArrayList<ToRPS>>() {
            }.getType();
            ToRPS = new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ToRPS;
    }

    public String getZid() {
        return zid;
    }

    public void setZid(String zid) {
        this.zid = zid;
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

    public String getSex() {
        return Sex;
    }

    public void setSex(String Sex) {
        this.Sex = Sex;
    }

    public String getMelnoDexDou() {
        return MelnoDexDou;
    }

    public void setMelnoDexDou(String MelnoDexDou) {
        this.MelnoDexDou = MelnoDexDou;
    }
}
