/*
 * Plain holder for one danmaku's text; the no-argument constructor leaves text null.
 */
package com.torbeto.DanmuBase;

public class DanmakuEntity {
    public String text;

    public DanmakuEntity() {
    }

    public DanmakuEntity(String text) {
        this.text = text;
    }
}
