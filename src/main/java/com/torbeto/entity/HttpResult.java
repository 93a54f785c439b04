package com.torbeto.entity;

import com.google.gson.Gson;

/**
 * The envelope of every reply of the JSON API. APICode "0" means the service answered and ErrorCode
 * "0" that the call succeeded. Data is whatever JSON the call returns: Gson makes maps, lists,
 * strings or doubles of it, so a number sent there comes back as e.g. 5.0.
 */
public class HttpResult {
    private String APICode;
    private String ErrorCode;
    private String ErrorMessage;
    private Object Data;

    public static HttpResult objectFromData(String str) {

        return new Gson().fromJson(str, HttpResult.class);
    }

    public String getAPICode() {
        return APICode;
    }

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public Object getData() {
        return Data;
    }
}
