/*
 * Plain data holder for a response whose top level has APICode, ErrorCode and ErrorMessage plus a
 * list of DataBean items; each item describes one entry with its name, images, prices, stock and
 * counts. Every value is kept as a String, including numeric-looking ones such as Money or
 * Inventory, so callers must parse them and handle empty or non-numeric text. The getters and
 * setters only read and write fields, with no validation and no copying, and any field or list
 * that was never set is null.
 */
package com.torbeto.ceshi;

import java.util.List;

public class ShangPinBean {

    /**
     * Mirrors the status codes that WHiHttpResponse checks on HttpResult, where APICode "0"
     * together with ErrorCode "0" counts as success.
     */
    private String APICode;
    private String ErrorCode;
    private String ErrorMessage;
    /**
     * Null until setData is called; the setter stores the caller's list itself, so later changes
     * to that list show through getData.
     */
    private List<DataBean> Data;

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

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * Static, so an item holds no reference to an outer ShangPinBean and can be created on its
     * own.
     */
    public static class DataBean {

        private String ID;
        private String Name;
        private String eSImage;
        private String eNum;
        /**
         * Money, Dou and TotalMoney are strings, so arithmetic needs parsing first; a null value
         * makes Double.parseDouble throw NullPointerException, and an empty one makes it throw
         * NumberFormatException.
         */
        private String Money;
        private String Dou;
        private String Mode;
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
         * Returned exactly as stored and null when never set, so callers must check before
         * iterating.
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

        /**
         * The getter capitalises the e prefix (getESImage for field eSImage), so bean tools that
         * derive property names from accessors see ESImage rather than eSImage; the same applies
         * to ENum, EClass, ENote and EImages.
         */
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

        public List<String> getEImages() {
            return eImages;
        }

        public void setEImages(List<String> eImages) {
            this.eImages = eImages;
        }
    }
}
