package com.torbeto.entity;

import com.google.gson.Gson;

/**
 * Whether a game is open; RPS "1" means the arena is open.
 */
public class IsOpen {
    private String RPS;

    public static IsOpen objectFromData(String str) {

        return new Gson().fromJson(str, IsOpen.class);
    }

    public String getRPS() {
        return RPS;
    }
}
