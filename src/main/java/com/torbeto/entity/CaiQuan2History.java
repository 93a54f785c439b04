/*
 * Turns a JSON array of past games into objects through Gson. Each element's keys must match the
 * field names exactly, case included, and a missing key leaves its getter returning null.
 */
package com.torbeto.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * One game of my RPS PK history.
 */
public class CaiQuan2History {
    private String NickName;
    private String MelnoDexDou;
    private String Result;

    public static List<CaiQuan2History> arrayCaiQuan2HistoryFromData(String str) {

        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // CaiQuan2History elements instead of plain maps.
        Type listType = new TypeToken<ArrayList<CaiQuan2History>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public String getNickName() {
        return NickName;
    }

    public String getMelnoDexDou() {
        return MelnoDexDou;
    }

    public String getResult() {
        return Result;
    }
}
