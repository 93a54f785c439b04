package com.torbeto.entity;

/**
 * The reply envelope of an exchange paid with a coupon; Data is the new order.
 */
public class JuanBean {
    private String ErrorMessage;
    private DataBean Data;

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public DataBean getData() {
        return Data;
    }

    public static class DataBean {
        private String ID;
        private String Money;

        public String getID() {
            return ID;
        }

        public String getMoney() {
            return Money;
        }
    }
}
