/*
 * Holds one balance entry, a currency and an amount kept as text, and lets it travel between
 * Android components through Parcel.
 */
package com.fenritro.emqapp2.data.api.in;

import android.os.Parcel;
import android.os.Parcelable;

public class BalanceDetail implements Parcelable {
    public String currency;
    public String units;

    /**
     * Reads currency, then units, the same order writeToParcel writes them; changing one order
     * without the other swaps the two values.
     */
    public BalanceDetail(Parcel in) {
        currency = in.readString();
        units = in.readString();
    }

    @Override
    public String toString() {
        return "BalanceDetail{" +
                "currency='" + currency + '\'' +
                ", units='" + units + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(currency);
        dest.writeString(units);
    }

    public static final Parcelable.Creator<BalanceDetail> CREATOR = new Parcelable.Creator<BalanceDetail>() {
        @Override
        public BalanceDetail createFromParcel(Parcel in) {
            return new BalanceDetail(in);
        }

        @Override
        public BalanceDetail[] newArray(int size) {
            return new BalanceDetail[size];
        }
    };
}
