/*
 * Holds a result record decoded from JSON by Gson, nine string fields plus one nested RPS object.
 * Gson matches every key to a field name exactly and decodes the nested LastRPS object using RPS's
 * own field names. The static factories decode the whole text or the value under one key, as one
 * object or as a list. A JSONException is printed and yields null or an empty list, while Gson's
 * errors propagate.
 */
package com.torbeto.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RPSResult {

    /**
     * Gson fills each of these six numbered fields only from a key with the same spelling, so
     * "RPSsort1" and "ToRPSsort1" are distinct keys.
     */
    private String RPSsort1;
    private String RPSsort2;
    private String RPSsort3;
    private String ToRPSsort1;
    private String ToRPSsort2;
    private String ToRPSsort3;
    private String Result;
    private String Dou;
    private String AgainZid;
    /**
     * Decoded recursively as an RPS object; if the key is absent or JSON null, the field stays
     * null, so callers of getLastRPS must handle null.
     */
    private RPS LastRPS;

    public static RPSResult objectFromData(String str) {

        return new Gson().fromJson(str, RPSResult.class);
    }

    public static RPSResult objectFromData(String str, String key) {

        // Null is returned when the outer text fails to parse or has no entry for key.
        RPSResult rPSResult = null;
        try {
            JSONObject jsonObject = new JSONObject(str);
            rPSResult = new Gson().fromJson(jsonObject.getString(key), RPSResult.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rPSResult;
    }

    public static List<RPSResult> arrayRPSResultFromData(String str) {

        Type listType = new TypeToken<ArrayList<RPSResult>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static List<RPSResult> arrayRPSResultFromData(String str, String key) {
        // Returned empty on a JSONException, and null only if Gson itself decodes an empty or null
        // value.
        List<RPSResult> rPSResults = new ArrayList<>();

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<RPSResult>>() {
            }.getType();
            rPSResults = new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rPSResults;
    }

    public RPS getLastRPS() {
        return LastRPS;
    }

    public void setLastRPS(RPS LastRPS) {
        this.LastRPS = LastRPS;
    }

    public String getRPSsort1() {
        return RPSsort1;
    }

    public void setRPSsort1(String RPSsort1) {
        this.RPSsort1 = RPSsort1;
    }

    public String getRPSsort2() {
        return RPSsort2;
    }

    public void setRPSsort2(String RPSsort2) {
        this.RPSsort2 = RPSsort2;
    }

    public String getRPSsort3() {
        return RPSsort3;
    }

    public void setRPSsort3(String RPSsort3) {
        this.RPSsort3 = RPSsort3;
    }

    public String getToRPSsort1() {
        return ToRPSsort1;
    }

    public void setToRPSsort1(String ToRPSsort1) {
        this.ToRPSsort1 = ToRPSsort1;
    }

    public String getToRPSsort2() {
        return ToRPSsort2;
    }

    public void setToRPSsort2(String ToRPSsort2) {
        this.ToRPSsort2 = ToRPSsort2;
    }

    public String getToRPSsort3() {
        return ToRPSsort3;
    }

    public void setToRPSsort3(String ToRPSsort3) {
        this.ToRPSsort3 = ToRPSsort3;
    }

    public String getResult() {
        return Result;
    }

    public void setResult(String Result) {
        this.Result = Result;
    }

    public String getDou() {
        return Dou;
    }

    public void setDou(String Dou) {
        this.Dou = Dou;
    }

    public String getAgainZid() {
        return AgainZid;
    }

    public void setAgainZid(String AgainZid) {
        this.AgainZid = AgainZid;
    }
}
