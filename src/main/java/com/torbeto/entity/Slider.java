/*
 * Parses a JSON array of banner slides with Gson. Type and Url stay text exactly as sent, and are
 * null when the key is absent.
 */
package com.torbeto.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * A banner slide. Type tells which page a tap opens ("1" web page, "2" headline, ...).
 */
public class Slider {
    private String ImgUrl;
    private String Title;
    /**
     * This field does not clash with the imported java.lang.reflect.Type, because Java reads a
     * name in a declaration's type position as a type.
     */
    private String Type;
    private String Url;

    public static List<Slider> arraySilderFromData(String str) {

        Type listType = new TypeToken<ArrayList<Slider>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public String getTitle() {
        return Title;
    }

    public String getType() {
        return Type;
    }

    public String getUrl() {
        return Url;
    }
}
