/*
 * Plain holder filled through setters. Until they are set, dId and num are 0, select is false and
 * dou is null. select marks the chosen package in a list, and only setSelect changes it.
 */
package com.torbeto.entity;

/**
 * A bean package offered for sale; built in code, not parsed.
 */
public class MelnoDexDou {
    private int dId;
    private String dou;
    private int num;
    private boolean select;

    public void setDId(int dId) {
        this.dId = dId;
    }

    public String getDou() {
        return dou;
    }

    public void setDou(String dou) {
        this.dou = dou;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
