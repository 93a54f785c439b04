package com.torbeto.entity.personal.data;

/**
 * Marks a kind of badge (type) as seen. Gson writes the field names as the JSON keys of the request
 * body, so they stay lower case.
 */
public class BadgeMarkBean {
    private String uid;
    private String type;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setType(String type) {
        this.type = type;
    }
}
