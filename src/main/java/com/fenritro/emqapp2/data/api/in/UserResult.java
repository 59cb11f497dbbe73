/*
 * Carries a list of Customer records together with token and username strings, and can be
 * parceled.
 */
package com.fenritro.emqapp2.data.api.in;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

@SuppressWarnings("ALL")
public class UserResult implements Parcelable {
    public List<Customer> customers;
    public String token;
    public String username;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null customers list is written with a marker that createTypedArrayList reads back as
        // null. Elements go through Customer.CREATOR, so no class names are stored and the reader
        // must expect exactly that type.
        dest.writeTypedList(this.customers);
        dest.writeString(this.token);
        dest.writeString(this.username);
    }

    public UserResult() {
    }

    public UserResult(Parcel in) {
        this.customers = in.createTypedArrayList(Customer.CREATOR);
        this.token = in.readString();
        this.username = in.readString();
    }

    public static final Parcelable.Creator<UserResult> CREATOR = new Parcelable.Creator<UserResult>() {
        @Override
        public UserResult createFromParcel(Parcel source) {
            return new UserResult(source);
        }

        @Override
        public UserResult[] newArray(int size) {
            return new UserResult[size];
        }
    };
}
