package com.torbeto.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * A mobile-data package that can be exchanged for beans. select is the state of the list item and
 * not a key of the reply.
 */
public class Flow {
    private String ID;
    private String LiuLiangBao;
    private String Count;
    private String Discount;
    private String Price;
    private boolean select;

    public static List<Flow> arrayFlowFromData(String str) {

        Type listType = new TypeToken<ArrayList<Flow>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public String getID() {
        return ID;
    }

    public String getLiuLiangBao() {
        return LiuLiangBao;
    }

    public String getCount() {
        return Count;
    }

    public String getDiscount() {
        return Discount;
    }

    public String getPrice() {
        return Price;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
