/*
 * Mirrors the order-list reply: Gson fills Data with one DataBean per order. Every order field,
 * amounts and flags included, arrives as a String, so any arithmetic or comparison needs the
 * caller to parse it first.
 */
package com.torbeto.entity;

import java.util.List;

/**
 * My orders (the whole reply envelope).
 */
public class AllFramentBean {
    private List<DataBean> Data;

    public List<DataBean> getData() {
        return Data;
    }

    public static class DataBean {
        /**
         * Field names must match the JSON keys letter for letter, including the lower-case eClass
         * and eSImage; renaming one leaves it null after parsing.
         */
        private String ID;
        private String Name;
        private String OrderID;
        private String AddTime;
        private String State;
        private String Money;
        private String Dou;
        private String CardMoney;
        private String Mode;
        private String IsPay;
        private String eClass;
        private String eSImage;

        public String getID() {
            return ID;
        }

        public String getName() {
            return Name;
        }

        public String getOrderID() {
            return OrderID;
        }

        public String getAddTime() {
            return AddTime;
        }

        public String getState() {
            return State;
        }

        public String getMoney() {
            return Money;
        }

        public String getDou() {
            return Dou;
        }

        public String getCardMoney() {
            return CardMoney;
        }

        public String getMode() {
            return Mode;
        }

        public String getIsPay() {
            return IsPay;
        }

        public String getEClass() {
            return eClass;
        }

        public String getESImage() {
            return eSImage;
        }
    }
}
