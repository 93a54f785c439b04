/*
 * Holds two string fields, Num and Dou, decoded from JSON by Gson using the exact field names as
 * keys. The static factories decode the whole text or the value under one key, as one object or as
 * a list. Keyed lookups print and absorb a JSONException, returning null for one object or an
 * empty list.
 */
package com.torbeto.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RPSRankMy {

    /**
     * Kept as strings, so numeric JSON values arrive as their text without any range check.
     */
    private String Num;
    private String Dou;

    public static RPSRankMy objectFromData(String str) {

        return new Gson().fromJson(str, RPSRankMy.class);
    }

    public static RPSRankMy objectFromData(String str, String key) {

        // Null comes back when the outer JSON is invalid or has no such key.
        RPSRankMy rPSRankMy = null;
        try {
            JSONObject jsonObject = new JSONObject(str);
            rPSRankMy = new Gson().fromJson(jsonObject.getString(key), RPSRankMy.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rPSRankMy;
    }

    public static List<RPSRankMy> arrayRPSRankMyFromData(String str) {

        Type listType = new TypeToken<ArrayList<RPSRankMy>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static List<RPSRankMy> arrayRPSRankMyFromData(String str, String key) {
        // Gives an empty list on a JSONException; a Gson parse failure is not caught.
        List<RPSRankMy> rPSRankMys = new ArrayList<>();

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<RPSRankMy>>() {
            }.getType();
            rPSRankMys = new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rPSRankMys;
    }

    public String getNum() {
        return Num;
    }

    public void setNum(String Num) {
        this.Num = Num;
    }

    public String getDou() {
        return Dou;
    }

    public void setDou(String Dou) {
        this.Dou = Dou;
    }

}
