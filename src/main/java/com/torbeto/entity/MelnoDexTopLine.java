/*
 * Parses a JSON array of headlines with Gson. Keys must match the fields exactly, so the id key is
 * nID with a lower-case n, and AddTime stays the reply's text rather than a parsed time.
 */
package com.torbeto.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * A headline of the news list; nID is the id of its article.
 */
public class MelnoDexTopLine {
    private String nID;
    private String Title;
    private String AddTime;

    public static List<MelnoDexTopLine> arrayDouDouTopLineFromData(String str) {

        Type listType = new TypeToken<ArrayList<MelnoDexTopLine>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public String getNID() {
        return nID;
    }

    public String getTitle() {
        return Title;
    }

    public String getAddTime() {
        return AddTime;
    }
}
