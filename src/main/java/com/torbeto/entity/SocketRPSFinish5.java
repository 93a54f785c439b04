/*
 * Parses a three-field JSON message into SocketRPSFinish5 objects with Gson, either from the whole
 * input or from the text stored under one key of a JSON object, as a single object or a list. Each
 * helper builds its own Gson and keeps no state.
 */
package com.torbeto.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gson maps NickName, MelnoDexDou and Note by exact, case-sensitive name. MelnoDexDou stays a string
 * as received.
 */
public class SocketRPSFinish5 {

    private String NickName;
    private String MelnoDexDou;
    private String Note;

    public static SocketRPSFinish5 objectFromData(String str) {

        return new Gson().fromJson(str, SocketRPSFinish5.class);
    }

    /**
     * Returns null when org.json cannot parse str or finds no key; the exception is only printed.
     */
    public static SocketRPSFinish5 objectFromData(String str, String key) {
        SocketRPSFinish5 SocketRPSFinish5 = null;
        try {
            JSONObject jsonObject = new JSONObject(str);
            SocketRPSFinish5 = new Gson().fromJson(jsonObject.getString(key), SocketRPSFinish5.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return SocketRPSFinish5;
    }

    /**
     * The TypeToken subclass preserves the element type so the list holds SocketRPSFinish5
     * objects; null or empty input gives null.
     */
    public static List<SocketRPSFinish5> arraygetSocketRPSFinish5FromData(String str) {

        Type listType = new TypeToken<ArrayList<SocketRPSFinish5>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static List<SocketRPSFinish5> arraygetSocketRPSFinish5FromData(String str, String key) {
        // Begins empty so a JSONException leaves an empty list rather than null.
        List<SocketRPSFinish5> SocketRPSFinish5 = new ArrayList<>();

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(str);

            Type listType = new TypeToken<ArrayList<SocketRPSFinish5>>() {
            }.getType();
            // A non-array value under key makes Gson throw an unchecked exception that is not
            // caught here.
            SocketRPSFinish5 = new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return SocketRPSFinish5;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public String getMelnoDexDou() {
        return MelnoDexDou;
    }

    public void setMelnoDexDou(String MelnoDexDou) {
        this.MelnoDexDou = MelnoDexDou;
    }

    public String getNote() {
        return Note;
    }

    public void setNote(String Note) {
        this.Note = Note;
    }
}
