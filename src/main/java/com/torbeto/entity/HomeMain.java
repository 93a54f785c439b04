package com.torbeto.entity;

/**
 * A row of the home list.
 */
public class HomeMain {
    private String Title;

    public String getTitle() {
        return Title;
    }
}
