package com.torbeto.entity;

/**
 * A rules or agreement text (the whole reply envelope); Data is the text.
 */
public class GuiZe {
    private String Data;

    public String getData() {
        return Data;
    }
}
