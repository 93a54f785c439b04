/*
 * Holds one arena record, parsed from a JSON array by arrayCaiQuanFromData and passed between
 * screens as a Parcelable. Only RPSsort and ToRPSsort have setters, so they are the only values a
 * caller can change after the record is loaded. writeToParcel and the Parcel constructor must
 * handle all twelve fields in the same order.
 */
package com.torbeto.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * A rock-paper-scissors arena. Parcelable, as it travels in an Intent.
 */
public class CaiQuan implements Parcelable {
    private String ID;
    /**
     * uID differs from ID only by its lower-case u; Gson matches the JSON key exactly, so the case
     * must be kept.
     */
    private String uID;
    private String NickName;
    private String ImgUrl;
    private String MelnoDexDou;
    private String Type;
    private String Result;
    private String Receive;
    private String Win;
    private String Addtime;
    private String RPSsort;
    private String ToRPSsort;

    public CaiQuan() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected CaiQuan(Parcel in) {
        // Each readString consumes the next value written by writeToParcel; a new field has to go
        // in at the same position in both methods, or every later field picks up the wrong string.
        ID = in.readString();
        uID = in.readString();
        NickName = in.readString();
        ImgUrl = in.readString();
        MelnoDexDou = in.readString();
        Type = in.readString();
        Result = in.readString();
        Receive = in.readString();
        Win = in.readString();
        Addtime = in.readString();
        RPSsort = in.readString();
        ToRPSsort = in.readString();
    }

    public static final Creator<CaiQuan> CREATOR = new Creator<CaiQuan>() {
        @Override
        public CaiQuan createFromParcel(Parcel in) {
            return new CaiQuan(in);
        }

        @Override
        public CaiQuan[] newArray(int size) {
            return new CaiQuan[size];
        }
    };

    public static List<CaiQuan> arrayCaiQuanFromData(String str) {

        Type listType = new TypeToken<ArrayList<CaiQuan>>() {
        }.getType();

        // A JSON null or empty string gives null instead of an empty list.
        return new Gson().fromJson(str, listType);
    }

    public String getID() {
        return ID;
    }

    public String getUID() {
        return uID;
    }

    public String getNickName() {
        return NickName;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public String getMelnoDexDou() {
        return MelnoDexDou;
    }

    public String getType() {
        return Type;
    }

    public String getResult() {
        return Result;
    }

    public String getReceive() {
        return Receive;
    }

    public String getWin() {
        return Win;
    }

    public String getAddtime() {
        return Addtime;
    }

    public String getRPSsort() {
        return RPSsort;
    }

    public void setRPSsort(String RPSsort) {
        this.RPSsort = RPSsort;
    }

    public String getToRPSsort() {
        return ToRPSsort;
    }

    public void setToRPSsort(String ToRPSsort) {
        this.ToRPSsort = ToRPSsort;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ID);
        dest.writeString(uID);
        dest.writeString(NickName);
        dest.writeString(ImgUrl);
        dest.writeString(MelnoDexDou);
        dest.writeString(Type);
        dest.writeString(Result);
        dest.writeString(Receive);
        dest.writeString(Win);
        dest.writeString(Addtime);
        dest.writeString(RPSsort);
        // ToRPSsort is written last, matching the final read in the Parcel constructor.
        dest.writeString(ToRPSsort);
    }
}
