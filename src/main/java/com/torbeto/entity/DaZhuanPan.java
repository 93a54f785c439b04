package com.torbeto.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * A prize of the lucky wheel. IsCheck marks the prize the wheel stopped on; the reply has no such
 * key, so it starts false.
 */
public class DaZhuanPan {
    private String ID;
    private String tContent;
    private boolean IsCheck;

    public static List<DaZhuanPan> arrayDaZhuanPanFromData(String str) {

        Type listType = new TypeToken<ArrayList<DaZhuanPan>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public String getID() {
        return ID;
    }

    public String getTContent() {
        return tContent;
    }

    public boolean isIsCheck() {
        return IsCheck;
    }

    public void setIsCheck(boolean IsCheck) {
        this.IsCheck = IsCheck;
    }
}
