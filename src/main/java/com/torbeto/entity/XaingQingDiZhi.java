package com.torbeto.entity;

import java.util.List;

/**
 * My addresses (the whole reply envelope).
 */
public class XaingQingDiZhi {
    private List<Address> Data;

    public List<Address> getData() {
        return Data;
    }
}
