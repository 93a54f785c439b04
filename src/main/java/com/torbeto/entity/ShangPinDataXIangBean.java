/*
 * Models a response envelope for Gson: three status strings at the top level and a nested DataBean
 * holding one record's details. It has no parsing helpers of its own, so a caller passes the class
 * to Gson, which then fills Data from the nested JSON object by field name. Getters and setters
 * only read or store references, with no checks or conversions.
 */
package com.torbeto.entity;

import java.util.List;

public class ShangPinDataXIangBean {

    private String APICode;
    private String ErrorCode;
    private String ErrorMessage;
    /**
     * Stays null when the JSON has no Data key or sets it to null, so check it before reading
     * DataBean fields.
     */
    private DataBean Data;

    public String getAPICode() {
        return APICode;
    }

    public void setAPICode(String APICode) {
        this.APICode = APICode;
    }

    public String getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(String ErrorCode) {
        this.ErrorCode = ErrorCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String ErrorMessage) {
        this.ErrorMessage = ErrorMessage;
    }

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    /**
     * Static nested, so Gson can build it without an enclosing ShangPinDataXIangBean instance.
     */
    public static class DataBean {

        /**
         * Every field but eImages is a String, amounts and counts included; Gson's string handling
         * accepts a JSON number, so {"Money": 12.5} arrives as "12.5" and callers must parse it
         * themselves.
         */
        private String ID;
        private String Name;
        private String eSImage;
        private String eNum;
        private String Money;
        private String Dou;
        private String Mode;
        /**
         * Gson matches keys by exact field name, so the JSON must use "eClass" and "eSImage" even
         * though the getters are named getEClass and getESImage.
         */
        private String eClass;
        private String Operator;
        private String Inventory;
        private String eNote;
        private String Count;
        private String TotalMoney;
        private String isCard;
        private String myNum;
        private String ActivityTime;
        /**
         * The declared List<String> type lets Gson build a list of strings without a TypeToken; it
         * stays null when the key is absent.
         */
        private List<String> eImages;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getESImage() {
            return eSImage;
        }

        public void setESImage(String eSImage) {
            this.eSImage = eSImage;
        }

        public String getENum() {
            return eNum;
        }

        public void setENum(String eNum) {
            this.eNum = eNum;
        }

        public String getMoney() {
            return Money;
        }

        public void setMoney(String Money) {
            this.Money = Money;
        }

        public String getDou() {
            return Dou;
        }

        public void setDou(String Dou) {
            this.Dou = Dou;
        }

        public String getMode() {
            return Mode;
        }

        public void setMode(String Mode) {
            this.Mode = Mode;
        }

        public String getEClass() {
            return eClass;
        }

        public void setEClass(String eClass) {
            this.eClass = eClass;
        }

        public String getOperator() {
            return Operator;
        }

        public void setOperator(String Operator) {
            this.Operator = Operator;
        }

        public String getInventory() {
            return Inventory;
        }

        public void setInventory(String Inventory) {
            this.Inventory = Inventory;
        }

        public String getENote() {
            return eNote;
        }

        public void setENote(String eNote) {
            this.eNote = eNote;
        }

        public String getCount() {
            return Count;
        }

        public void setCount(String Count) {
            this.Count = Count;
        }

        public String getTotalMoney() {
            return TotalMoney;
        }

        public void setTotalMoney(String TotalMoney) {
            this.TotalMoney = TotalMoney;
        }

        public String getIsCard() {
            return isCard;
        }

        public void setIsCard(String isCard) {
            this.isCard = isCard;
        }

        public String getMyNum() {
            return myNum;
        }

        public void setMyNum(String myNum) {
            this.myNum = myNum;
        }

        public String getActivityTime() {
            return ActivityTime;
        }

        public void setActivityTime(String ActivityTime) {
            this.ActivityTime = ActivityTime;
        }

        /**
         * Returns the stored list itself, so changes a caller makes to it show up in this bean.
         */
        public List<String> getEImages() {
            return eImages;
        }

        public void setEImages(List<String> eImages) {
            this.eImages = eImages;
        }
    }
}
