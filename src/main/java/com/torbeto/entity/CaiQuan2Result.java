package com.torbeto.entity;

import com.google.gson.Gson;

/**
 * One message of the RPS PK socket server. Data is a string (the room id) or an object, which the
 * caller serialises again and parses with ToRPS, RPS or RPSResult.
 */
public class CaiQuan2Result {
    private String ErrorCode;
    private String Type;
    private Object Data;

    public static CaiQuan2Result objectFromData(String str) {

        return new Gson().fromJson(str, CaiQuan2Result.class);
    }

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getType() {
        return Type;
    }

    public Object getData() {
        return Data;
    }
}
