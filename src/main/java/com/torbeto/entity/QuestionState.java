/*
 * Holds four integer counters decoded from JSON by Gson and passed between Android components as a
 * Parcel. Gson builds instances through the no-argument constructor, so any key missing from the
 * JSON leaves its counter at 0. writeToParcel writes the four ints in a fixed order, and the
 * Parcel constructor used by CREATOR reads them back in that order. The static factories decode
 * the whole text or the value under one key, as one object or as a list.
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

public class QuestionState implements Parcelable {

    /**
     * Gson fills these ints from JSON numbers and also from numeric strings such as "12"; a
     * non-numeric value throws JsonSyntaxException.
     */
    private int TotalDou;
    private int Dou;
    private int ThisQues;
    private int ThisCount;

    /**
     * Must read in writeToParcel's order; ints carry no tags, so a mismatch silently swaps
     * counters.
     */
    protected QuestionState(Parcel in) {
        TotalDou = in.readInt();
        Dou = in.readInt();
        ThisQues = in.readInt();
        ThisCount = in.readInt();
    }

    /**
     * Gson calls this constructor reflectively despite its protected access, which gives absent
     * keys the default of 0.
     */
    protected QuestionState() {
    }

    public static final Creator<QuestionState> CREATOR = new Creator<QuestionState>() {
        @Override
        public QuestionState createFromParcel(Parcel in) {
            return new QuestionState(in);
        }

        @Override
        public QuestionState[] newArray(int size) {
            return new QuestionState[size];
        }
    };

    public static QuestionState objectFromData(String str) {

        return new Gson().fromJson(str, QuestionState.class);
    }

    public static QuestionState objectFromData(String str, String key) {

        // Null is returned when the outer text fails to parse or key is missing.
        QuestionState questionState = null;
        try {
            JSONObject jsonObject = new JSONObject(str);
            questionState = new Gson().fromJson(jsonObject.getString(key), QuestionState.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return questionState;
    }

    public static List<QuestionState> arrayQuestionStateFromData(String str) {

        Type listType = new TypeToken<ArrayList<QuestionState>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static List<QuestionState> arrayQuestionStateFromData(String str, String key) {
        // Returns this empty list on a JSONException; Gson's own exceptions still propagate.
        List<QuestionState> questionStates = new ArrayList<>();

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<QuestionState>>() {
            }.getType();
            questionStates = new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return questionStates;
    }

    public int getTotalDou() {
        return TotalDou;
    }

    public void setTotalDou(int TotalDou) {
        this.TotalDou = TotalDou;
    }

    public int getDou() {
        return Dou;
    }

    public void setDou(int Dou) {
        this.Dou = Dou;
    }

    public int getThisQues() {
        return ThisQues;
    }

    public void setThisQues(int ThisQues) {
        this.ThisQues = ThisQues;
    }

    public int getThisCount() {
        return ThisCount;
    }

    public void setThisCount(int ThisCount) {
        this.ThisCount = ThisCount;
    }


    @Override
    public int describeContents() {
        // Zero because only ints are written and no file descriptors are involved.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here defines the Parcel layout that the Parcel constructor reads back.
        dest.writeInt(TotalDou);
        dest.writeInt(Dou);
        dest.writeInt(ThisQues);
        dest.writeInt(ThisCount);
    }
}
