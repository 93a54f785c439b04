/*
 * Parses a JSON array of cities with Gson into a list. ID and Name are filled only from keys
 * spelled exactly that way, so "id" or "name" would leave them null.
 */
package com.torbeto.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * A city of the city picker.
 */
public class City {
    private String ID;
    private String Name;

    public static List<City> arrayCityFromData(String str) {

        Type listType = new TypeToken<ArrayList<City>>() {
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
