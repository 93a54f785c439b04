package com.torbeto.entity;

import com.google.gson.Gson;

/**
 * The latest version of the app: its name and what it brings.
 */
public class Version {
    private String Name;
    private String eContent;

    public static Version objectFromData(String str) {

        return new Gson().fromJson(str, Version.class);
    }

    public String getName() {
        return Name;
    }

    public String getEContent() {
        return eContent;
    }
}
