/*
 * Holds one set of win figures, a String Win and four int counters, and turns JSON text into one
 * UserWin or a list of them with Gson. Gson fills each field from the JSON key spelled exactly
 * like it, so renaming a field breaks that mapping, and an int key absent from the JSON stays 0.
 * The keyed variants first parse the outer text with org.json, take the value under key as text
 * and hand that text to Gson.
 */
package com.torbeto.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserWin {

    /**
     * Win : 0
     * AddRPSToday : 0
     * AddRPS : 0
     * RoundRPSToday : 0
     * RoundRPS : 0
     */

    private String Win;
    private int AddRPSToday;
    private int AddRPS;
    private int RoundRPSToday;
    private int RoundRPS;

    public static UserWin objectFromData(String str) {

        return new Gson().fromJson(str, UserWin.class);
    }

    /**
     * For {"data":{"Win":"1","AddRPS":2}} and key "data", getString returns the nested object as
     * JSON text, and Gson yields Win "1", AddRPS 2 and the other counters 0. A missing key or
     * unparsable outer text throws JSONException and ends in null; a Gson failure on the inner
     * text is not caught here.
     */
    public static UserWin objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), UserWin.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<UserWin> arrayUserWinFromData(String str) {

        // The anonymous TypeToken subclass keeps the generic type ArrayList<UserWin>, which Gson
        // needs to build UserWin elements rather than untyped maps.
        Type listType = new TypeToken<ArrayList<UserWin>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static List<UserWin> arrayUserWinFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<UserWin>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike the single-object variant, a JSONException here yields a new empty list rather
        // than null.
        return new ArrayList();
    }

    public String getWin() {
        return Win;
    }

    public void setWin(String Win) {
        this.Win = Win;
    }

    public int getAddRPSToday() {
        return AddRPSToday;
    }

    public void setAddRPSToday(int AddRPSToday) {
        this.AddRPSToday = AddRPSToday;
    }

    public int getAddRPS() {
        return AddRPS;
    }

    public void setAddRPS(int AddRPS) {
        this.AddRPS = AddRPS;
    }

    public int getRoundRPSToday() {
        return RoundRPSToday;
    }

    public void setRoundRPSToday(int RoundRPSToday) {
        this.RoundRPSToday = RoundRPSToday;
    }

    public int getRoundRPS() {
        return RoundRPS;
    }

    public void setRoundRPS(int RoundRPS) {
        this.RoundRPS = RoundRPS;
    }
}
