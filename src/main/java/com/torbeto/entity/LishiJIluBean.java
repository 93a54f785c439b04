/*
 * Mirrors a reply whose Data key holds an array of draws. Gson builds one DataBean per element,
 * and an absent Data leaves getData returning null, not an empty list.
 */
package com.torbeto.entity;

import java.util.List;

/**
 * My past lottery draws (the whole reply envelope).
 */
public class LishiJIluBean {
    private List<DataBean> Data;

    public List<DataBean> getData() {
        return Data;
    }

    public static class DataBean {
        private String ID;
        private String Name;
        private String WinNum;

        public String getID() {
            return ID;
        }

        public String getName() {
            return Name;
        }

        public String getWinNum() {
            return WinNum;
        }
    }
}
