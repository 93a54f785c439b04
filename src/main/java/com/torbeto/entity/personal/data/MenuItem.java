package com.torbeto.entity.personal.data;

/**
 * An entry of a PopMenu.
 */
public class MenuItem {
    private String text;

    public MenuItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
