/*
 * Parcelable holder for a promo code made of a code string, a Discount payload and a type string,
 * written to and read from a Parcel in the order code, data, type.
 */
package com.fenritro.emqapp2.data.api.in;

import android.os.Parcel;
import android.os.Parcelable;

public class PromoCode implements Parcelable {
    /**
     * The EFFECT_ strings are plain constants, and this class never checks type against them.
     */
    public static final String EFFECT_FREE_TRANSFER = "free_transfer";
    public static final String EFFECT_TRANSFER_DISCOUNT = "transfer_discount";
    public static final String EFFECT_SPECIAL_RATE = "special_rate";

    public String code;
    public Discount data;
    public String type;

    public PromoCode() {
    }

    public PromoCode(Parcel in) {
        code = in.readString();
        // The nested Discount is read with its own class loader, and the read order must stay
        // code, data, type to match writeToParcel.
        data = in.readParcelable(Discount.class.getClassLoader());
        type = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeParcelable(data, flags);
        dest.writeString(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PromoCode> CREATOR = new Creator<PromoCode>() {
        @Override
        public PromoCode createFromParcel(Parcel in) {
            return new PromoCode(in);
        }

        @Override
        public PromoCode[] newArray(int size) {
            return new PromoCode[size];
        }
    };
}
