/*
 * Holds only a static nested DataBean for one product. Gson fills its fields from a JSON object
 * with keys of the same spelling, including the lower-case e of eClass, eNum and eSImage.
 */
package com.torbeto.entity;

/**
 * A product that can be exchanged with a coupon.
 */
public class KaJuanKeDuiHaunLieBiao {
    /**
     * Static, so Gson can create it without an enclosing KaJuanKeDuiHaunLieBiao. Every field is
     * text and stays null if its key is absent.
     */
    public static class DataBean {
        private String ID;
        private String Name;
        private String Money;
        private String Count;
        private String eClass;
        private String eNum;
        private String eSImage;
        private String Inventory;
        private String Mode;

        public String getID() {
            return ID;
        }

        public String getName() {
            return Name;
        }

        public String getMoney() {
            return Money;
        }

        public String getCount() {
            return Count;
        }

        public String getEClass() {
            return eClass;
        }

        public String getENum() {
            return eNum;
        }

        public String getESImage() {
            return eSImage;
        }

        public String getInventory() {
            return Inventory;
        }

        public String getMode() {
            return Mode;
        }
    }
}
