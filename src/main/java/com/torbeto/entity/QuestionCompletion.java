/*
 * Holds a small record of four string fields that is decoded from JSON by Gson and can be passed
 * as an Android Parcel. Gson matches JSON keys to field names exactly. The Parcel constructor used
 * by CREATOR must read the fields in the same order that writeToParcel writes them. The static
 * factories decode the whole text or the value under one key, as one object or as a list.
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

public class QuestionCompletion implements Parcelable {

    /**
     * Field names double as JSON keys, so renaming one silently stops Gson from filling it.
     */
    private String No;
    private String Completion;
    private String TotalDou;
    private String Type;

    /**
     * Reads the fields in writeToParcel's order; changing one method without the other mixes up
     * the values. There is no no-argument constructor, so Gson allocates instances directly and
     * leaves missing keys null.
     */
    protected QuestionCompletion(Parcel in) {
        No = in.readString();
        Completion = in.readString();
        TotalDou = in.readString();
        Type = in.readString();
    }

    /**
     * Android finds this field by name to recreate parceled instances; newArray returns an array
     * of the given size with null entries.
     */
    public static final Creator<QuestionCompletion> CREATOR = new Creator<QuestionCompletion>() {
        @Override
        public QuestionCompletion createFromParcel(Parcel in) {
            return new QuestionCompletion(in);
        }

        @Override
        public QuestionCompletion[] newArray(int size) {
            return new QuestionCompletion[size];
        }
    };

    public static QuestionCompletion objectFromData(String str) {

        return new Gson().fromJson(str, QuestionCompletion.class);
    }

    public static QuestionCompletion objectFromData(String str, String key) {

        // Returns null when the outer JSON is unparseable or lacks key; Gson errors on the inner
        // value are not caught.
        QuestionCompletion questionCompletion = null;
        try {
            JSONObject jsonObject = new JSONObject(str);
            questionCompletion = new Gson().fromJson(jsonObject.getString(key), QuestionCompletion.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return questionCompletion;
    }

    public static List<QuestionCompletion> arrayQuestionCompletionFromData(String str) {

        Type listType = new TypeToken<ArrayList<QuestionCompletion>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static List<QuestionCompletion> arrayQuestionCompletionFromData(String str, String key) {
        // An empty list is returned when a JSONException occurs.
        List<QuestionCompletion> questionCompletions = new ArrayList<>();

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<QuestionCompletion>>() {
            }.getType();
            questionCompletions = new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return questionCompletions;
    }

    public String getNo() {
        return No;
    }

    public void setNo(String No) {
        this.No = No;
    }

    public String getCompletion() {
        return Completion;
    }

    public void setCompletion(String Completion) {
        this.Completion = Completion;
    }

    public String getTotalDou() {
        return TotalDou;
    }

    public void setTotalDou(String TotalDou) {
        this.TotalDou = TotalDou;
    }

    public String getType() {
        return Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }


    @Override
    public int describeContents() {
        // Zero because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are allowed here and come back as null from readString.
        dest.writeString(No);
        dest.writeString(Completion);
        dest.writeString(TotalDou);
        dest.writeString(Type);
    }
}
