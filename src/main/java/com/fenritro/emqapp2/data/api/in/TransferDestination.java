/*
 * Destination side of a transfer, combining two int ids, plain strings and two nested parcelables,
 * the recipient data and the recipient account. It defines no toString, so Transfer.toString
 * prints it in the default class-name-and-hash form.
 */
package com.fenritro.emqapp2.data.api.in;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("ALL")
public class TransferDestination implements Parcelable {
    public int recipient_id;
    public String customer;
    public String type = "";
    public String country = "";
    public TransferRecipient recipient_data;
    public TransferRecipientAccount account;
    public String partner;
    public int recipient_account_id;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Compared with the declarations, the parcel order puts recipient_account_id before
        // account, and the Parcel constructor repeats that exact order. Both int ids are written
        // as plain ints and come back as 0 if never set.
        dest.writeInt(this.recipient_id);
        dest.writeString(this.customer);
        dest.writeString(this.type);
        dest.writeString(this.country);
        dest.writeParcelable(this.recipient_data, flags);
        dest.writeInt(this.recipient_account_id);
        dest.writeParcelable(this.account, flags);
        dest.writeString(this.partner);
    }

    public TransferDestination() {
    }

    public TransferDestination(Parcel in) {
        this.recipient_id = in.readInt();
        this.customer = in.readString();
        this.type = in.readString();
        this.country = in.readString();
        this.recipient_data = in.readParcelable(TransferRecipient.class.getClassLoader());
        this.recipient_account_id = in.readInt();
        this.account = in.readParcelable(TransferRecipientAccount.class.getClassLoader());
        this.partner = in.readString();
    }

    public static final Parcelable.Creator<TransferDestination> CREATOR = new Parcelable.Creator<TransferDestination>() {
        @Override
        public TransferDestination createFromParcel(Parcel source) {
            return new TransferDestination(source);
        }

        @Override
        public TransferDestination[] newArray(int size) {
            return new TransferDestination[size];
        }
    };
}
