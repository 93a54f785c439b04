/*
 * Describes one delivery address: arrayAddressFromData turns a JSON array into a list of them with
 * Gson, and the Parcelable members let the same object be written to a Parcel and rebuilt from it.
 * The field names keep the exact JSON keys, since Gson matches keys to field names.
 */
package com.torbeto.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * A delivery address. Parcelable, as it travels in an Intent; State 1 marks the default one.
 */
public class Address implements Parcelable {
    private String ID;
    private String Consignee;
    private String Tel;
    private String sProvince;
    private String sCity;
    private String sArea;
    private String sPCA;
    private String Address;
    private int State;

    public Address() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected Address(Parcel in) {
        // The reads must follow writeToParcel one for one; swapping two reads, say Tel and
        // sProvince, would put the phone number in the province and the province in the phone.
        ID = in.readString();
        Consignee = in.readString();
        Tel = in.readString();
        sProvince = in.readString();
        sCity = in.readString();
        sArea = in.readString();
        sPCA = in.readString();
        Address = in.readString();
        State = in.readInt();
    }

    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel in) {
            return new Address(in);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };

    public static List<Address> arrayAddressFromData(String str) {

        Type listType = new TypeToken<ArrayList<Address>>() {
        }.getType();

        // Gson returns null, not an empty list, when str is null or empty, so callers must handle
        // a null result.
        return new Gson().fromJson(str, listType);
    }

    public String getID() {
        return ID;
    }

    public String getConsignee() {
        return Consignee;
    }

    public String getTel() {
        return Tel;
    }

    public String getSProvince() {
        return sProvince;
    }

    public String getSCity() {
        return sCity;
    }

    public String getSArea() {
        return sArea;
    }

    public String getSPCA() {
        return sPCA;
    }

    public String getAddress() {
        return Address;
    }

    public int getState() {
        return State;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ID);
        dest.writeString(Consignee);
        dest.writeString(Tel);
        dest.writeString(sProvince);
        dest.writeString(sCity);
        dest.writeString(sArea);
        dest.writeString(sPCA);
        dest.writeString(Address);
        // State goes last as an int, matching the final readInt in the Parcel constructor; every
        // other field is a String.
        dest.writeInt(State);
    }
}
