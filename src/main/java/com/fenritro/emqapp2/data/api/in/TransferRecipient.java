/*
 * Recipient details for a transfer, all kept as strings: identity, contact, address, bank and
 * wallet fields. writeToParcel flattens twenty-one of the twenty-seven fields into a Parcel, and
 * the Parcel constructor reads them back in the same order. toString prints a readable subset.
 */
package com.fenritro.emqapp2.data.api.in;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("ALL")
public class TransferRecipient implements Parcelable {
    public String id_number;
    public String full_name;
    public String email;
    public String mobile_country_code;
    public String mobile_number;
    public String country;
    public String address_line;
    public String address_city;
    public String full_address;
    public String legal_name_first;
    public String legal_name_last;
    public String native_legal_name_first;
    public String native_legal_name_last;
    public String avatar;

    public String bank;
    public String bank_name;
    public String account_number;
    public String branch;
    public String branch_name;
    public String ewallet_id;

    /**
     * Of this group only ifsc_code is written by writeToParcel. The six fields from date_of_birth
     * to address_zip keep their null default on an object rebuilt from a Parcel.
     */
    public String date_of_birth;
    public String nationality;
    public String id_type;
    public String address_country;
    public String address_state;
    public String address_zip;
    public String ifsc_code;

    @Override
    public String toString() {
        // Labels id_number as id and stops after the native name fields, so avatar, the bank and
        // account fields and everything after them never appear.
        final StringBuilder sb = new StringBuilder("TransferRecipient{");
        sb.append("id=").append(id_number);
        sb.append(", full_name='").append(full_name).append('\'');
        sb.append(", email='").append(email).append('\'');
        sb.append(", mobile_country_code='").append(mobile_country_code).append('\'');
        sb.append(", mobile_number='").append(mobile_number).append('\'');
        sb.append(", country='").append(country).append('\'');
        sb.append(", address_line='").append(address_line).append('\'');
        sb.append(", address_city='").append(address_city).append('\'');
        sb.append(", full_address='").append(full_address).append('\'');
        sb.append(", legal_name_first='").append(legal_name_first).append('\'');
        sb.append(", legal_name_last='").append(legal_name_last).append('\'');
        sb.append(", native_legal_name_first='").append(native_legal_name_first).append('\'');
        sb.append(", native_legal_name_last='").append(native_legal_name_last).append('\'');
        sb.append('}');
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is significant: the Parcel constructor reads the same twenty-one strings one by
        // one, with ifsc_code last. Inserting a field here without the same insertion there shifts
        // every value after it.
        dest.writeString(this.id_number);
        dest.writeString(this.full_name);
        dest.writeString(this.email);
        dest.writeString(this.mobile_country_code);
        dest.writeString(this.mobile_number);
        dest.writeString(this.country);
        dest.writeString(this.address_line);
        dest.writeString(this.address_city);
        dest.writeString(this.full_address);
        dest.writeString(this.legal_name_first);
        dest.writeString(this.legal_name_last);
        dest.writeString(this.native_legal_name_first);
        dest.writeString(this.native_legal_name_last);
        dest.writeString(this.avatar);
        dest.writeString(this.bank);
        dest.writeString(this.bank_name);
        dest.writeString(this.account_number);
        dest.writeString(this.branch);
        dest.writeString(this.branch_name);
        dest.writeString(this.ewallet_id);
        dest.writeString(this.ifsc_code);
    }

    public TransferRecipient() {
    }

    public TransferRecipient(Parcel in) {
        this.id_number = in.readString();
        this.full_name = in.readString();
        this.email = in.readString();
        this.mobile_country_code = in.readString();
        this.mobile_number = in.readString();
        this.country = in.readString();
        this.address_line = in.readString();
        this.address_city = in.readString();
        this.full_address = in.readString();
        this.legal_name_first = in.readString();
        this.legal_name_last = in.readString();
        this.native_legal_name_first = in.readString();
        this.native_legal_name_last = in.readString();
        this.avatar = in.readString();
        this.bank = in.readString();
        this.bank_name = in.readString();
        this.account_number = in.readString();
        this.branch = in.readString();
        this.branch_name = in.readString();
        this.ewallet_id = in.readString();
        this.ifsc_code = in.readString();
    }

    /**
     * Static CREATOR that Android looks up by name when it unparcels a TransferRecipient, such as
     * the recipient_data of TransferDestination.
     */
    public static final Parcelable.Creator<TransferRecipient> CREATOR = new Parcelable.Creator<TransferRecipient>() {
        @Override
        public TransferRecipient createFromParcel(Parcel source) {
            return new TransferRecipient(source);
        }

        @Override
        public TransferRecipient[] newArray(int size) {
            return new TransferRecipient[size];
        }
    };
}
