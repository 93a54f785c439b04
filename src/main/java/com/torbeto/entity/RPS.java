/*
 * Holds four string fields decoded from JSON by Gson, which fills them by exact key name through
 * the implicit no-argument constructor, so missing keys stay null. RPSResult embeds one of these
 * records under LastRPS. The static factories decode the whole text or the value under one key, as
 * one object or as a list.
 */
package com.torbeto.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RPS {

    /**
     * The key must be exactly "myRPS", with a lowercase first letter, unlike the capitalised
     * Result and ThisRound.
     */
    private String myRPS;
    private String toRPS;
    private String Result;
    private String ThisRound;

    public static RPS objectFromData(String str) {

        return new Gson().fromJson(str, RPS.class);
    }

    public static RPS objectFromData(String str, String key) {

        // Remains null if the outer text cannot be parsed or lacks key.
        RPS rpS = null;
        try {
            JSONObject jsonObject = new JSONObject(str);
            rpS = new Gson().fromJson(jsonObject.getString(key), RPS.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rpS;
    }

    public static List<RPS> arrayRPSFromData(String str) {

        Type listType = new TypeToken<ArrayList<RPS>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static List<RPS> arrayRPSFromData(String str, String key) {
        // Returned empty when a JSONException is caught.
        List<RPS> rpStatePRs = new ArrayList<>();

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<RPS>>() {
            }.getType();
            rpStatePRs = new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rpStatePRs;
    }

    public String getMyRPS() {
        return myRPS;
    }

    public void setMyRPS(String myRPS) {
        this.myRPS = myRPS;
    }

    public String getToRPS() {
        return toRPS;
    }

    public void setToRPS(String toRPS) {
        this.toRPS = toRPS;
    }

    public String getResult() {
        return Result;
    }

    public void setResult(String Result) {
        this.Result = Result;
    }

    public String getThisRound() {
        return ThisRound;
    }

    public void setThisRound(String ThisRound) {
        this.ThisRound = ThisRound;
    }
}
