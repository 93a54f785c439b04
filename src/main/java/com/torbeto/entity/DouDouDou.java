/*
 * Parses one JSON object into the three stakes, kept as text. A missing key leaves its getter
 * null, and null or empty input yields null rather than an object.
 */
package com.torbeto.entity;

import com.google.gson.Gson;

/**
 * The stakes of the three RPS PK levels.
 */
public class DouDouDou {
    private String Dou1;
    private String Dou2;
    private String Dou3;

    public static DouDouDou objectFromData(String str) {

        return new Gson().fromJson(str, DouDouDou.class);
    }

    public String getDou1() {
        return Dou1;
    }

    public String getDou2() {
        return Dou2;
    }

    public String getDou3() {
        return Dou3;
    }
}
