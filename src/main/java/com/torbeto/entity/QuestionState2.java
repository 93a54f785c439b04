/*
 * Holds the same four values as QuestionState, but as strings, so Gson stores whatever text or
 * number the JSON gives without numeric parsing. Gson fills fields by exact key name. Because
 * there is no no-argument constructor, missing keys stay null. writeToParcel and the Parcel
 * constructor behind CREATOR must keep the same field order. The static factories decode the whole
 * text or the value under one key, as one object or as a list.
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

public class QuestionState2 implements Parcelable {

    /**
     * A JSON number here is kept as its text, so "07" and 7 both remain strings and are never
     * checked as numbers.
     */
    private String TotalDou;
    private String Dou;
    private String ThisQues;
    private String ThisCount;

    /**
     * Reads in the order writeToParcel writes; the two must change together.
     */
    protected QuestionState2(Parcel in) {
        TotalDou = in.readString();
        Dou = in.readString();
        ThisQues = in.readString();
        ThisCount = in.readString();
    }

    /**
     * Android looks up this field by name to rebuild parceled instances; newArray gives a sized
     * array of nulls.
     */
    public static final Creator<QuestionState2> CREATOR = new Creator<QuestionState2>() {
        @Override
        public QuestionState2 createFromParcel(Parcel in) {
            return new QuestionState2(in);
        }

        @Override
        public QuestionState2[] newArray(int size) {
            return new QuestionState2[size];
        }
    };

    public static QuestionState2 objectFromData(String str) {

        return new Gson().fromJson(str, QuestionState2.class);
    }

    public static QuestionState2 objectFromData(String str, String key) {

        // Stays null when the outer JSON is invalid or has no entry for key.
        QuestionState2 questionState2 = null;
        try {
            JSONObject jsonObject = new JSONObject(str);
            questionState2 = new Gson().fromJson(jsonObject.getString(key), QuestionState2.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return questionState2;
    }

    public static List<QuestionState2> arrayQuestionState2FromData(String str) {

        Type listType = new TypeToken<ArrayList<QuestionState2>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static List<QuestionState2> arrayQuestionState2FromData(String str, String key) {
        // Starts empty so that a JSONException returns an empty list instead of null.
        List<QuestionState2> questionState2s = new ArrayList<>();

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<QuestionState2>>() {
            }.getType();
            questionState2s = new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return questionState2s;
    }

    public String getTotalDou() {
        return TotalDou;
    }

    public void setTotalDou(String TotalDou) {
        this.TotalDou = TotalDou;
    }

    public String getDou() {
        return Dou;
    }

    public void setDou(String Dou) {
        this.Dou = Dou;
    }

    public String getThisQues() {
        return ThisQues;
    }

    public void setThisQues(String ThisQues) {
        this.ThisQues = ThisQues;
    }

    public String getThisCount() {
        return ThisCount;
    }

    public void setThisCount(String ThisCount) {
        this.ThisCount = ThisCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null fields are written as null and come back as null from readString.
        dest.writeString(TotalDou);
        dest.writeString(Dou);
        dest.writeString(ThisQues);
        dest.writeString(ThisCount);
    }
}
