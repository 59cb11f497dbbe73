/*
 * Request body for an amount calculation, carrying a blob, an amount string and which side the
 * amount applies to. It is Parcelable, so it can travel between Android components. The Parcel
 * constructor reads the three strings in the order writeToParcel writes them.
 */
package com.fenritro.emqapp2.data.api.out;

import android.os.Parcel;
import android.os.Parcelable;

public class CalculateData implements Parcelable {
    public static final String CALCULATE_AMOUNT_TYPE_DESTINATION = "destination";
    public static final String CALCULATE_AMOUNT_TYPE_SOURCE = "source";

    public String blob;
    public String amount;
    public String amount_type;

    public CalculateData(String blob, String amount, String amount_type) {
        this.blob = blob;
        // Strips thousands separators, so "1,250.50" becomes "1250.50". The amount passed in must
        // not be null.
        this.amount = amount.replace(",", "");
        this.amount_type = amount_type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(blob);
        dest.writeString(amount);
        dest.writeString(amount_type);
    }

    public static final Parcelable.Creator<CalculateData> CREATOR = new Parcelable.Creator<CalculateData>() {

        @Override
        public CalculateData createFromParcel(Parcel source) {
            return new CalculateData(source);
        }

        @Override
        public CalculateData[] newArray(int size) {
            return new CalculateData[size];
        }
    };

    public CalculateData(Parcel in) {
        blob = in.readString();
        // The Parcel path takes the amount as stored and does no comma stripping of its own.
        amount = in.readString();
        amount_type = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
