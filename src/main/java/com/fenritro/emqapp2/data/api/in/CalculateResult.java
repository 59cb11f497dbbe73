/*
 * Pairs a source amount with the destination amount it converts to, both as strings, and makes the
 * pair parcelable.
 */
package com.fenritro.emqapp2.data.api.in;

import android.os.Parcel;
import android.os.Parcelable;

public class CalculateResult implements Parcelable {
    public String destination_amount;
    public String source_amount;

    /**
     * Destination comes first and source second, so passing the amounts the other way round
     * silently swaps them.
     */
    public CalculateResult(String destination_amount, String source_amount) {
        this.destination_amount = destination_amount;
        this.source_amount = source_amount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes destination before source; the Parcel constructor reads them back in that same
        // order.
        dest.writeString(this.destination_amount);
        dest.writeString(this.source_amount);
    }

    public CalculateResult(Parcel in) {
        this.destination_amount = in.readString();
        this.source_amount = in.readString();
    }

    public static final Parcelable.Creator<CalculateResult> CREATOR = new Parcelable.Creator<CalculateResult>() {
        @Override
        public CalculateResult createFromParcel(Parcel source) {
            return new CalculateResult(source);
        }

        @Override
        public CalculateResult[] newArray(int size) {
            return new CalculateResult[size];
        }
    };
}
