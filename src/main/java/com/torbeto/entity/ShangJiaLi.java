/*
 * Holds twelve string fields for one record, filled from JSON by Gson or carried between Android
 * components as a Parcelable. The static helpers parse either the whole input or the text under
 * one key of a JSON object, and build a fresh Gson per call. Parcel support runs in two halves
 * that must agree: writeToParcel emits the fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order.
 */
package com.torbeto.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShangJiaLi implements Parcelable {
    private String ID;
    private String sTitle;
    private String sImg;
    private String sLocation;
    private String sNum;
    private String sTel;
    private String sTradingArea;
    private String sAddress;

    private String sPercapita;
    private String sType;
    private String sTuan;
    private String sMelnodex;

    /**
     * Lets code, and Gson, create an empty instance whose fields all start null.
     */
    public ShangJiaLi() {
    }

    /**
     * Reads must follow writeToParcel's order exactly, since a Parcel carries values by position,
     * not by name. If a new field were written after sAddress but read last, sPercapita would
     * receive the new field's value and every later field would shift by one.
     */
    protected ShangJiaLi(Parcel in) {
        ID = in.readString();
        sTitle = in.readString();
        sImg = in.readString();
        sLocation = in.readString();
        sNum = in.readString();
        sTel = in.readString();
        sTradingArea = in.readString();
        sAddress = in.readString();
        sPercapita = in.readString();
        sType = in.readString();
        sTuan = in.readString();
        sMelnodex = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances; newArray only
     * allocates an array of nulls of the requested size.
     */
    public static final Creator<ShangJiaLi> CREATOR = new Creator<ShangJiaLi>() {
        @Override
        public ShangJiaLi createFromParcel(Parcel in) {
            return new ShangJiaLi(in);
        }

        @Override
        public ShangJiaLi[] newArray(int size) {
            return new ShangJiaLi[size];
        }
    };

    public static ShangJiaLi objectFromData(String str) {

        return new Gson().fromJson(str, ShangJiaLi.class);
    }

    /**
     * Any JSONException, from unparseable str or an absent key, is printed and the method returns
     * null.
     */
    public static ShangJiaLi objectFromData(String str, String key) {
        ShangJiaLi typeList = null;
        try {
            JSONObject jsonObject = new JSONObject(str);
            typeList = new Gson().fromJson(jsonObject.getString(key), ShangJiaLi.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return typeList;
    }

    public static List<ShangJiaLi> arrayShangJiaLiFromData(String str) {

        // TypeToken keeps the element type at runtime so Gson fills ShangJiaLi objects rather than
        // maps; null or empty input returns null.
        Type listType = new TypeToken<ArrayList<ShangJiaLi>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static List<ShangJiaLi> arrayShangJiaLiFromData(String str, String key) {
        // Stays the empty list when parsing fails with a JSONException, so callers of this
        // overload get an empty list, not null, in that case.
        List<ShangJiaLi> typeList = new ArrayList<>();

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(str);

            Type listType = new TypeToken<ArrayList<ShangJiaLi>>() {
            }.getType();
            typeList = new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return typeList;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getSTitle() {
        return sTitle;
    }

    public void setSTitle(String sTitle) {
        this.sTitle = sTitle;
    }

    public String getSImg() {
        return sImg;
    }

    public void setSImg(String sImg) {
        this.sImg = sImg;
    }

    public String getSLocation() {
        return sLocation;
    }

    public void setSLocation(String sLocation) {
        this.sLocation = sLocation;
    }

    public String getSNum() {
        return sNum;
    }

    public void setSNum(String sNum) {
        this.sNum = sNum;
    }

    public String getSTel() {
        return sTel;
    }

    public void setSTel(String sTel) {
        this.sTel = sTel;
    }

    public String getSTradingArea() {
        return sTradingArea;
    }

    public void setSTradingArea(String sTradingArea) {
        this.sTradingArea = sTradingArea;
    }

    public String getSAddress() {
        return sAddress;
    }

    public void setSAddress(String sAddress) {
        this.sAddress = sAddress;
    }

    public String getSPercapita() {
        return sPercapita;
    }

    public void setSPercapita(String sPercapita) {
        this.sPercapita = sPercapita;
    }

    public String getSType() {
        return sType;
    }

    public void setSType(String sType) {
        this.sType = sType;
    }

    public String getSTuan() {
        return sTuan;
    }

    public void setSTuan(String sTuan) {
        this.sTuan = sTuan;
    }

    public String getSMelnodex() {
        return sMelnodex;
    }

    public void setSMelnodex(String sMelnodex) {
        this.sMelnodex = sMelnodex;
    }

    /**
     * Zero means the parcel carries no file descriptors; every field is a plain string.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ID);
        dest.writeString(sTitle);
        dest.writeString(sImg);
        dest.writeString(sLocation);
        dest.writeString(sNum);
        dest.writeString(sTel);
        dest.writeString(sTradingArea);
        dest.writeString(sAddress);
        dest.writeString(sPercapita);
        dest.writeString(sType);
        dest.writeString(sTuan);
        dest.writeString(sMelnodex);
    }
}
