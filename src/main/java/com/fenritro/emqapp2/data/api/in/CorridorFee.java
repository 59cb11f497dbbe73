/*
 * Holds an amount and its currency as strings. CorridorRate uses this type both for fees and for
 * limits, and picks a limit by matching the currency.
 */
package com.fenritro.emqapp2.data.api.in;

import android.os.Parcel;
import android.os.Parcelable;

public class CorridorFee implements Parcelable {
    public String units;
    public String currency;

    public String getUnits() {
        return units;
    }

    public String getCurrency() {
        return currency;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public CorridorFee() {

    }

    /**
     * Reads currency before units, matching writeToParcel, although the fields are declared the
     * other way round.
     */
    public CorridorFee(Parcel in) {
        currency = in.readString();
        units = in.readString();
    }

    public static final Parcelable.Creator<CorridorFee> CREATOR = new Creator<CorridorFee>() {
        @Override
        public CorridorFee createFromParcel(Parcel in) {
            return new CorridorFee(in);
        }

        @Override
        public CorridorFee[] newArray(int size) {
            return new CorridorFee[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(currency);
        parcel.writeString(units);
    }
}
