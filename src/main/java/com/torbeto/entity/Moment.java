/*
 * Holds one record decoded from JSON text by Gson, which fills the private fields by reflection,
 * so each field name must equal its JSON key exactly, case included. The static factories decode
 * either the whole text or the value stored under one key of an outer object, as a single record
 * or as a list. The getters and setters only read and write the fields.
 */
package com.torbeto.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Moment {

    private String ID;
    /**
     * Gson matches keys by field name, not by accessor name, so this field is filled from the key
     * "uID" even though its accessors are getUID and setUID.
     */
    private String uID;
    private String Img;
    private String lContent;
    private String Author;
    private String ImgUrl;
    private String ThumbsUp;
    private String AddTime;
    /**
     * Gson uses the declared element type to build a Comment for each element of the JSON array; a
     * missing key leaves the list null.
     */
    private List<Comment> Comment;

    public static Moment objectFromData(String str) {

        // Gson returns null when str is null or empty; malformed text throws Gson's unchecked
        // JsonSyntaxException.
        return new Gson().fromJson(str, Moment.class);
    }

    public static Moment objectFromData(String str, String key) {
        Moment moment = null;
        try {
            JSONObject jsonObject = new JSONObject(str);

            // Only a JSONException is caught, from unparseable outer text or a missing key, which
            // prints the trace and returns null; a Gson failure on the inner value still
            // propagates.
            moment = new Gson().fromJson(jsonObject.getString(key), Moment.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return moment;
    }

    public static List<Moment> arrayMomentFromData(String str) {

        // The anonymous TypeToken subclass keeps the generic type ArrayList<Moment>, so Gson
        // builds Moment elements rather than generic maps.
        Type listType = new TypeToken<ArrayList<Moment>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static List<Moment> arrayMomentFromData(String str, String key) {
        // Starting from an empty list makes a JSONException return an empty list instead of null,
        // unlike the single-object variant.
        List<Moment> moment = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<Moment>>() {
            }.getType();
            moment = new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return moment;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getUID() {
        return uID;
    }

    public void setUID(String UID) {
        this.uID = UID;
    }

    public String getImg() {
        return Img;
    }

    public void setImg(String Img) {
        this.Img = Img;
    }

    public String getLContent() {
        return lContent;
    }

    public void setLContent(String LContent) {
        this.lContent = LContent;
    }

    public String getAuthor() {
        return Author;
    }

    public void setAuthor(String Author) {
        this.Author = Author;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String ImgUrl) {
        this.ImgUrl = ImgUrl;
    }

    public String getThumbsUp() {
        return ThumbsUp;
    }

    public void setThumbsUp(String ThumbsUp) {
        this.ThumbsUp = ThumbsUp;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String AddTime) {
        this.AddTime = AddTime;
    }

    public List<Comment> getComment() {
        return Comment;
    }

    public void setComment(List<Comment> Comment) {
        this.Comment = Comment;
    }

}
