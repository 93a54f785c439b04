/*
 * Parses a JSON array into Area objects with Gson, each holding only an ID and a Name; an entry
 * missing a key leaves that field null.
 */
package com.torbeto.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * A province, city or district of the area picker.
 */
public class Area {
    private String ID;
    private String Name;

    public static List<Area> arrayAreaFromData(String str) {

        Type listType = new TypeToken<ArrayList<Area>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public String getID() {
        return ID;
    }

    public String getName() {
        return Name;
    }
}
