package com.torbeto.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * A comment on a leisure post; Moment holds a list of them under Comment. ToUID and ToNickName name
 * the user answered, if any.
 */
public class Comment {
    private String ID;
    private String uID;
    private String NickName;
    private String ImgUrl;
    private String cContent;
    private String AddTime;
    private String ToUID;
    private String ToNickName;

    public static List<Comment> arrayCommentFromData(String str) {

        Type listType = new TypeToken<ArrayList<Comment>>() {
        }.getType();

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

    public String getCContent() {
        return cContent;
    }

    public String getAddTime() {
        return AddTime;
    }

    public String getToUID() {
        return ToUID;
    }

    public String getToNickName() {
        return ToNickName;
    }
}
