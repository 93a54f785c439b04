/*
 * The nested DataBean holds two titles and a link as Strings, filled by Gson and only read through
 * getters.
 */
package com.torbeto.entity;

/**
 * What to share after giving a coupon away.
 */
public class ZengSongBean {
    public static class DataBean {
        private String Title1;
        private String Title2;
        private String Url;

        public String getTitle1() {
            return Title1;
        }

        public String getTitle2() {
            return Title2;
        }

        public String getUrl() {
            return Url;
        }
    }
}
