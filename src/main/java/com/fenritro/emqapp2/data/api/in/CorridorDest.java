/*
 * Describes the receiving end of a corridor: country, currency, partner and payout type, with
 * read-only getters and Parcel support. CorridorRate builds its payout comparator, payout map key
 * and equality from these fields.
 */
package com.fenritro.emqapp2.data.api.in;

import android.os.Parcel;
import android.os.Parcelable;

public class CorridorDest extends BaseCorridor implements Parcelable {
    public String country;
    public String currency;
    public String partner;
    public String type;

    public CorridorDest() {

    }

    /**
     * Reads country, currency, partner and type in exactly the order writeToParcel writes them.
     */
    public CorridorDest(Parcel in) {
        country = in.readString();
        currency = in.readString();
        partner = in.readString();
        type = in.readString();
    }

    public String getCountry() {
        return country;
    }

    public String getCurrency() {
        return currency;
    }

    public String getPartner() {
        return partner;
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
        parcel.writeString(country);
        parcel.writeString(currency);
        parcel.writeString(partner);
        parcel.writeString(type);
    }

    public static final Parcelable.Creator<CorridorDest> CREATOR = new Creator<CorridorDest>() {
        @Override
        public CorridorDest createFromParcel(Parcel in) {
            return new CorridorDest(in);
        }

        @Override
        public CorridorDest[] newArray(int size) {
            return new CorridorDest[size];
        }
    };
}
