/*
 * Holds a customer and a transfer so Android can pass the pair between components as one
 * Parcelable. writeToParcel writes the two nested parcelables, and the Parcel constructor, reached
 * through CREATOR, reads them back in the same order, so the two methods must change together.
 * Customer flattens its three strings the same way.
 */
package com.fenritro.emqapp2.data.api.in;

import android.os.Parcel;
import android.os.Parcelable;

public class VolunteerTransfer implements Parcelable {
    public Customer customer;
    public Transfer transfer;

    public VolunteerTransfer(){}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(customer, flags);
        dest.writeParcelable(transfer,flags);
    }

    public static final Parcelable.Creator<VolunteerTransfer> CREATOR = new Parcelable.Creator<VolunteerTransfer>() {

        @Override
        public VolunteerTransfer createFromParcel(Parcel source) {
            return new VolunteerTransfer(source);
        }

        @Override
        public VolunteerTransfer[] newArray(int size) {
            return new VolunteerTransfer[size];
        }
    };

    public VolunteerTransfer(Parcel in) {
        // Reads customer before transfer because writeToParcel writes them in that order. Each
        // read uses the nested class's own loader so that class's CREATOR can be found.
        customer = in.readParcelable(Customer.class.getClassLoader());
        transfer = in.readParcelable(Transfer.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static class Customer implements Parcelable {
        public String full_name, avatar, avatar_thumb;

        public Customer() {
        }

        public Customer(Parcel parcel) {
            // Reads the three strings in the order writeToParcel writes them. A null string
            // written by writeString comes back as null.
            full_name = parcel.readString();
            avatar = parcel.readString();
            avatar_thumb = parcel.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(full_name);
            parcel.writeString(avatar);
            parcel.writeString(avatar_thumb);
        }

        public static final Creator<Customer> CREATOR = new Creator<Customer>() {
            @Override
            public Customer createFromParcel(Parcel parcel) {
                return new Customer(parcel);
            }

            @Override
            public Customer[] newArray(int i) {
                return new Customer[i];
            }
        };
    }
}
