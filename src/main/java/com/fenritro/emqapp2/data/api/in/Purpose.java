/*
 * Parcelable pair of a code and a name, each starting as an empty string; writeToParcel and the
 * Parcel constructor handle code then name in that order.
 */
package com.fenritro.emqapp2.data.api.in;

import android.os.Parcel;
import android.os.Parcelable;

public class Purpose implements Parcelable {
    public String code = "";
    public String name = "";

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(name);
    }

    public static final Creator<Purpose> CREATOR = new Creator<Purpose>() {
        @Override
        public Purpose createFromParcel(Parcel in) {
            return new Purpose(in);
        }

        @Override
        public Purpose[] newArray(int size) {
            return new Purpose[size];
        }
    };

    public Purpose(Parcel in) {
        // A null string written to the parcel reads back as null, which replaces the empty
        // default.
        code = in.readString();
        name = in.readString();
    }

    public Purpose() {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
