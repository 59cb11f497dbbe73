/*
 * Source side of a transfer: customer, currency, type and country strings, parcelable so it can be
 * carried inside a Transfer.
 */
package com.fenritro.emqapp2.data.api.in;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("ALL")
public class TransferSource implements Parcelable {
    public String customer;
    public String currency;
    public String type;
    /**
     * Only country starts as an empty string; the other three start null.
     */
    public String country = "";
    public TransferSource() {
    }
    @Override
    public String toString() {
        // country is not printed.
        final StringBuilder sb = new StringBuilder("TransferSource{");
        sb.append("customer='").append(customer).append('\'');
        sb.append(", currency='").append(currency).append('\'');
        sb.append(", type='").append(type).append('\'');
        sb.append('}');
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // country goes first in the Parcel even though it is declared last. The Parcel constructor
        // also reads it first, so both sides must change together.
        dest.writeString(this.country);
        dest.writeString(this.customer);
        dest.writeString(this.currency);
        dest.writeString(this.type);
    }

    public TransferSource(Parcel in) {
        this.country = in.readString();
        this.customer = in.readString();
        this.currency = in.readString();
        this.type = in.readString();
    }

    public static final Parcelable.Creator<TransferSource> CREATOR = new Parcelable.Creator<TransferSource>() {
        @Override
        public TransferSource createFromParcel(Parcel source) {
            return new TransferSource(source);
        }

        @Override
        public TransferSource[] newArray(int size) {
            return new TransferSource[size];
        }
    };
}
