/*
 * Holds an int ID and two strings, filled from JSON by Gson or passed between Android components
 * as a Parcelable. Helpers parse either the whole input or the text under one key, returning null
 * or an empty list when org.json rejects the input. writeToParcel and the Parcel constructor must
 * keep the same order: the int, then Name, then img.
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

public class ShangJiaLiNav implements Parcelable
{
    /**
     * A primitive int, so when JSON omits ID or the object comes from the no-argument constructor
     * it stays 0, which reads the same as a real ID of 0.
     */
    private int ID;
    /**
     * The capital N means Gson reads the JSON key "Name", not "name".
     */
    private String Name;
    private String img;

    public ShangJiaLiNav() {
    }

    /**
     * Unlike ShangJiaLi's, this constructor is public; it must read the int before the two strings
     * to match writeToParcel.
     */
    public ShangJiaLiNav(Parcel in) {
        ID = in.readInt();
        Name = in.readString();
        img = in.readString();
    }

    public static final Creator<ShangJiaLiNav> CREATOR = new Creator<ShangJiaLiNav>() {
        @Override
        public ShangJiaLiNav createFromParcel(Parcel in) {
            return new ShangJiaLiNav(in);
        }

        @Override
        public ShangJiaLiNav[] newArray(int size) {
            return new ShangJiaLiNav[size];
        }
    };

    public static ShangJiaLiNav objectFromData(String str) {

        return new Gson().fromJson(str, ShangJiaLiNav.class);
    }

    public static ShangJiaLiNav objectFromData(String str, String key) {
        ShangJiaLiNav typeList = null;
        try {
            JSONObject jsonObject = new JSONObject(str);
            typeList = new Gson().fromJson(jsonObject.getString(key), ShangJiaLiNav.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return typeList;
    }

    public static List<ShangJiaLiNav> arrayShangJiaLiNavFromData(String str) {

        Type listType = new TypeToken<ArrayList<ShangJiaLiNav>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static List<ShangJiaLiNav> arrayShangJiaLiNavFromData(String str, String key) {
        // This empty list remains the result when org.json throws.
        List<ShangJiaLiNav> typeList = new ArrayList<>();

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(str);

            Type listType = new TypeToken<ArrayList<ShangJiaLiNav>>() {
            }.getType();
            typeList = new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return typeList;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ID);
        dest.writeString(Name);
        dest.writeString(img);
    }
}
