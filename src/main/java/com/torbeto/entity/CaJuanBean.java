/*
 * Turns a coupon list in JSON into DataBean objects with Gson; the outer class has no fields and
 * serves only to hold the static parser and the element type.
 */
package com.torbeto.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * My coupons. Only the list elements are parsed.
 */
public class CaJuanBean {
    public static List<DataBean> arrayMomentFromData(String str) {

        Type listType = new TypeToken<ArrayList<DataBean>>() {
        }.getType();

        // Returns null for a null or empty input. Every DataBean field is a String, dates and
        // amounts included, so callers parse them themselves.
        return new Gson().fromJson(str, listType);
    }

    public static class DataBean {
        private String ID;
        private String Name;
        private String Money;
        private String FullMoney;
        private String StartDate;
        private String EndDate;
        private String CardState;
        private String IsGive;

        public String getID() {
            return ID;
        }

        public String getName() {
            return Name;
        }

        public String getMoney() {
            return Money;
        }

        public String getFullMoney() {
            return FullMoney;
        }

        public String getStartDate() {
            return StartDate;
        }

        public String getEndDate() {
            return EndDate;
        }

        public String getCardState() {
            return CardState;
        }

        public String getIsGive() {
            return IsGive;
        }
    }
}
