/*
 * Mirrors a reply whose Data key holds one order object. Gson builds the nested DataBean and fills
 * each field from the key of identical spelling, so eTel and WinNum must match case exactly. All
 * fields are text: Gson accepts a JSON number for a String field and keeps its literal, so 12.50
 * arrives as "12.50" and the caller parses it. A key missing from the reply, or a JSON null,
 * leaves its getter returning null.
 */
package com.torbeto.entity;

/**
 * The details of one order (the whole reply envelope).
 */
public class LiShiXiangQibfBean {
    /**
     * Null when the reply has no Data key, so callers check it before reading any order field.
     */
    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    /**
     * eTel, eAddress and WinNum hold comma-separated parts.
     */
    public static class DataBean {
        private String ID;
        private String Name;
        private String OrderID;
        private String AddTime;
        private String State;
        private String Money;
        private String TotalMoney;
        private String Dou;
        private String CardMoney;
        private String Mode;
        private String IsPay;
        private String eClass;
        private String eSImage;
        private String eNote;
        private String eTel;
        private String eAddress;
        private String WinNum;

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

        public String getTotalMoney() {
            return TotalMoney;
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

        public String getENote() {
            return eNote;
        }

        public String getETel() {
            return eTel;
        }

        public String getEAddress() {
            return eAddress;
        }

        public String getWinNum() {
            return WinNum;
        }
    }
}
