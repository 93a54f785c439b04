package com.torbeto.entity;

/**
 * An icon of the home navigation.
 */
public class Nav {
    private String Img;

    public String getImg() {
        return Img;
    }
}
