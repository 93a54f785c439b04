/*
 * Reads the leaderboard as a JSON array through Gson, one object per row. No, Win and Dou stay
 * text, so a JSON number such as 12 arrives as "12" and the caller converts it.
 */
package com.torbeto.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * One row of the RPS PK leaderboard.
 */
public class CaiQuan2Top {
    private String No;
    private String NickName;
    private String Win;
    private String Dou;

    public static List<CaiQuan2Top> arrayCaiQuan2TopFromData(String str) {

        Type listType = new TypeToken<ArrayList<CaiQuan2Top>>() {
        }.getType();

        // Returns null for null or empty input, and throws on malformed JSON.
        return new Gson().fromJson(str, listType);
    }

    public String getNo() {
        return No;
    }

    public String getNickName() {
        return NickName;
    }

    public String getWin() {
        return Win;
    }

    public String getDou() {
        return Dou;
    }
}
