/*
 * A recipient account made of an int id, label, type and partner strings, and a nested
 * TransferAccountData holding the account fields. Parceling writes these five values in
 * declaration order, and the Parcel constructor reads them back the same way, resolving data
 * through its class loader.
 */
package com.fenritro.emqapp2.data.api.in;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("ALL")
public class TransferRecipientAccount implements Parcelable {
    public int id;
    public String label;
    public String type;
    public String partner;
    public TransferAccountData data;

    @Override
    public String toString() {
        // Prints data through TransferAccountData.toString, so the output also contains its nested
        // bank and branch details.
        final StringBuilder sb = new StringBuilder("TransferRecipientAccount{");
        sb.append("id=").append(id);
        sb.append(", label='").append(label).append('\'');
        sb.append(", type='").append(type).append('\'');
        sb.append(", partner='").append(partner).append('\'');
        sb.append(", data=").append(data);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // id is an int, so an unset id parcels and returns as 0.
        dest.writeInt(this.id);
        dest.writeString(this.label);
        dest.writeString(this.type);
        dest.writeString(this.partner);
        dest.writeParcelable(this.data, flags);
    }

    public TransferRecipientAccount() {
    }

    public TransferRecipientAccount(Parcel in) {
        this.id = in.readInt();
        this.label = in.readString();
        this.type = in.readString();
        this.partner = in.readString();
        this.data = in.readParcelable(TransferAccountData.class.getClassLoader());
    }

    public static final Parcelable.Creator<TransferRecipientAccount> CREATOR = new Parcelable.Creator<TransferRecipientAccount>() {
        @Override
        public TransferRecipientAccount createFromParcel(Parcel source) {
            return new TransferRecipientAccount(source);
        }

        @Override
        public TransferRecipientAccount[] newArray(int size) {
            return new TransferRecipientAccount[size];
        }
    };
}
