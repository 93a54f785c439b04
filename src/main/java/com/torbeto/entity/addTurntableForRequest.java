/*
 * Carries the five String fields of one request, logincode, uid, type, noncestr and sign, and
 * reads them from JSON with Gson, matching keys to field names exactly. The keyed overloads first
 * open the outer object with org.json and parse only the text under key. On a JSONException the
 * single-object form returns null and the list form returns an empty list.
 */
package com.torbeto.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class addTurntableForRequest {

    /**
     * uid : 123
     * type : 1
     * noncestr : 123
     * sign : 应用密钥
     */

    private String logincode;
    private String uid;
    private String type;
    private String noncestr;
    private String sign;

    /**
     * logincode is the one field not in the key list above. Gson still fills it from a "logincode"
     * key, like any other field.
     */
    public String getLogincode() {
        return logincode;
    }

    public void setLogincode(String logincode) {
        this.logincode = logincode;
    }

    public static addTurntableForRequest objectFromData(String str) {

        return new Gson().fromJson(str, addTurntableForRequest.class);
    }

    /**
     * For {"req":{"uid":"1","type":"2"}} and key "req", the result has uid "1", type "2" and
     * logincode, noncestr and sign null. A missing key prints the exception and returns null.
     */
    public static addTurntableForRequest objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), addTurntableForRequest.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<addTurntableForRequest> arrayaddTurntableForRequestFromData(String str) {

        Type listType = new TypeToken<ArrayList<addTurntableForRequest>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * The element type comes from the anonymous TypeToken, which keeps
     * ArrayList<addTurntableForRequest> so Gson can build typed elements; a JSONException before
     * Gson runs gives an empty list.
     */
    public static List<addTurntableForRequest> arrayaddTurntableForRequestFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<addTurntableForRequest>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList();
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
