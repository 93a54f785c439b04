/*
 * Set once in the constructor and never changed: the original text, its full pinyin and its
 * initials, each returned as given.
 */
package com.torbeto.entity.personal.data;

/**
 * A name with its pinyin and the first letters of it.
 */
public class PinYinBean {
    private String value;
    private String phonetic;
    private String firstPhonetic;

    public PinYinBean(String value, String phonetic, String firstPhonetic) {
        this.value = value;
        this.phonetic = phonetic;
        this.firstPhonetic = firstPhonetic;
    }

    public String getValue() {
        return value;
    }

    public String getPhonetic() {
        return phonetic;
    }

    public String getFirstPhonetic() {
        return firstPhonetic;
    }
}
