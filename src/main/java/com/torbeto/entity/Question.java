/*
 * Holds a question record that is decoded from JSON by Gson and can also be passed between Android
 * components as a Parcel. Gson fills the ten string fields by matching JSON keys to field names.
 * For parceling, writeToParcel writes the fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order. The static factories decode the
 * whole text or the value under one key, as one record or as a list.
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

public class Question implements Parcelable {

    /**
     * The field names are the JSON keys, so qQuestion is filled from "qQuestion" regardless of the
     * accessor names.
     */
    private String No;
    private String ID;
    private String qQuestion;
    private String Answer;
    private String Dictionary;
    private String FileUrl;
    /**
     * This field does not clash with the imported java.lang.reflect.Type used in the list
     * factories, because Java resolves type names and variable names separately.
     */
    private String Type;
    private String Mode;
    private String Note;
    private String State;

    /**
     * Reads in exactly the order writeToParcel writes. Adding or reordering a field in only one of
     * the two places shifts values into the wrong fields. This is the only constructor, so Gson
     * allocates instances without calling any constructor, and keys absent from the JSON leave
     * their fields null.
     */
    protected Question(Parcel in) {
        No = in.readString();
        ID = in.readString();
        qQuestion = in.readString();
        Answer = in.readString();
        Dictionary = in.readString();
        FileUrl = in.readString();
        Type = in.readString();
        Mode = in.readString();
        Note = in.readString();
        State = in.readString();
    }

    /**
     * Android looks up this public static field to rebuild instances from a Parcel; newArray
     * returns an array of the given size holding nulls.
     */
    public static final Creator<Question> CREATOR = new Creator<Question>() {
        @Override
        public Question createFromParcel(Parcel in) {
            return new Question(in);
        }

        @Override
        public Question[] newArray(int size) {
            return new Question[size];
        }
    };

    public static Question objectFromData(String str) {

        return new Gson().fromJson(str, Question.class);
    }

    public static Question objectFromData(String str, String key) {

        // Stays null if the outer text cannot be parsed or has no such key, because the
        // JSONException is caught and only printed.
        Question question = null;
        try {
            JSONObject jsonObject = new JSONObject(str);
            question = new Gson().fromJson(jsonObject.getString(key), Question.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return question;
    }

    public static List<Question> arrayQuestionFromData(String str) {

        Type listType = new TypeToken<ArrayList<Question>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static List<Question> arrayQuestionFromData(String str, String key) {
        // Starts empty, so a JSONException yields an empty list rather than null.
        List<Question> questions = new ArrayList<>();

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<Question>>() {
            }.getType();
            questions = new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return questions;
    }

    public String getNo() {
        return No;
    }

    public void setNo(String No) {
        this.No = No;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getQQuestion() {
        return qQuestion;
    }

    public void setQQuestion(String QQuestion) {
        this.qQuestion = QQuestion;
    }

    public String getAnswer() {
        return Answer;
    }

    public void setAnswer(String Answer) {
        this.Answer = Answer;
    }

    public String getDictionary() {
        return Dictionary;
    }

    public void setDictionary(String Dictionary) {
        this.Dictionary = Dictionary;
    }

    public String getFileUrl() {
        return FileUrl;
    }

    public void setFileUrl(String FileUrl) {
        this.FileUrl = FileUrl;
    }

    public String getType() {
        return Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    public String getMode() {
        return Mode;
    }

    public void setMode(String Mode) {
        this.Mode = Mode;
    }

    public String getNote() {
        return Note;
    }

    public void setNote(String Note) {
        this.Note = Note;
    }

    public String getState() {
        return State;
    }

    public void setState(String State) {
        this.State = State;
    }

    @Override
    public int describeContents() {
        // Zero because only strings are written and no file descriptors are involved.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, and readString later returns it as null, so unset fields
        // survive a round trip.
        dest.writeString(No);
        dest.writeString(ID);
        dest.writeString(qQuestion);
        dest.writeString(Answer);
        dest.writeString(Dictionary);
        dest.writeString(FileUrl);
        dest.writeString(Type);
        dest.writeString(Mode);
        dest.writeString(Note);
        dest.writeString(State);
    }
}
