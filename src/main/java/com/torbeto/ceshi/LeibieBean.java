/*
 * Holds the category list that Gson fills from the reply's Data array; each DataBean pairs an ID
 * with a display Name and can also be built by hand.
 */
package com.torbeto.ceshi;

import java.util.List;

/**
 * The product categories (the whole reply envelope).
 */
public class LeibieBean {
    private List<DataBean> Data;

    public List<DataBean> getData() {
        return Data;
    }

    public static class DataBean {
        private String ID;
        private String Name;

        public DataBean(String ID, String Name) {
            this.ID = ID;
            this.Name = Name;
        }

        public String getID() {
            return ID;
        }

        public String getName() {
            return Name;
        }
    }
}
