/*
 * Describes the sending end of a corridor by currency, payment type and country, with getters only
 * and Parcel support. CorridorRate sorts, groups, hashes and compares rates using these fields.
 */
package com.fenritro.emqapp2.data.api.in;

import android.os.Parcel;
import android.os.Parcelable;

public class CorridorSource extends BaseCorridor implements Parcelable {
    private String currency;
    private String type;
    private String country;

    public CorridorSource() {

    }

    public CorridorSource(Parcel in) {
        // Reads currency, then type, then country, the same order writeToParcel writes them.
        currency = in.readString();
        type = in.readString();
        country = in.readString();
    }

    public String getCountry() {
        return country;
    }

    public String getCurrency() {
        return currency;
    }

    public String getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(currency);
        parcel.writeString(type);
        parcel.writeString(country);
    }

    public static final Parcelable.Creator<CorridorSource> CREATOR = new Creator<CorridorSource>() {
        @Override
        public CorridorSource createFromParcel(Parcel in) {
            return new CorridorSource(in);
        }

        @Override
        public CorridorSource[] newArray(int size) {
            return new CorridorSource[size];
        }
    };
}
