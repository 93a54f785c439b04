/*
 * The nested DataBean holds one coupon, filled by Gson and only read back through getters. Every
 * value, the money amounts and dates included, stays the String the reply gives.
 */
package com.torbeto.entity;

/**
 * A coupon that was given to me.
 */
public class ZengKaQuanBean {
    /**
     * Static, so Gson can create it without an enclosing ZengKaQuanBean instance.
     */
    public static class DataBean {
        private String Name;
        private String Money;
        private String FullMoney;
        private String StartDate;
        private String EndDate;
        private String CardState;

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
    }
}
