/*
 * Maps invitation rows, six String fields, from JSON with Gson, either as one YaoQing or as a
 * list. Keys must match the field names letter for letter, including the lower-case u in uID and
 * uType, and a key absent from the JSON leaves its field null. The keyed overloads parse the outer
 * object with org.json, pull the text under key, then let Gson parse that text.
 */
package com.torbeto.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class YaoQing {

    /**
     * uID : 0
     * MelnoDexID : 多多ID
     * NickName : 昵称
     * ImgUrl : 头像
     * GiveDou : 赠送豆豆
     * uType : 2
     */

    private String uID;
    private String MelnoDexID;
    private String NickName;
    private String ImgUrl;
    private String GiveDou;
    private String uType;

    public static YaoQing objectFromData(String str) {

        return new Gson().fromJson(str, YaoQing.class);
    }

    /**
     * Given {"list":{"uID":"7"}} and key "list", the inner object is read back as text and becomes
     * a YaoQing with uID "7" and the other fields null. If the key is absent or the outer text is
     * not a JSON object, JSONException is caught, printed and null is returned.
     */
    public static YaoQing objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), YaoQing.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<YaoQing> arrayYaoQingFromData(String str) {

        // The TypeToken captures ArrayList<YaoQing> so Gson builds YaoQing elements; a JSON array
        // of two objects gives a list of size 2.
        Type listType = new TypeToken<ArrayList<YaoQing>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static List<YaoQing> arrayYaoQingFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<YaoQing>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Failure returns a fresh empty list, not null, so the two keyed methods differ in what
        // callers must check.
        return new ArrayList();
    }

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

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String ImgUrl) {
        this.ImgUrl = ImgUrl;
    }

    public String getGiveDou() {
        return GiveDou;
    }

    public void setGiveDou(String GiveDou) {
        this.GiveDou = GiveDou;
    }

    public String getUType() {
        return uType;
    }

    public void setUType(String uType) {
        this.uType = uType;
    }
}
