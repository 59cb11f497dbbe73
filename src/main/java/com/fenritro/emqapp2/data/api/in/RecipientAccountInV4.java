/*
 * Parcelable recipient account holding an Integer id, label, type and partner strings, and an
 * AccountDataV4 with the account details. It can be built from raw values, from a Parcel, or from
 * a TransferDestination, in which case the account data is derived from the destination's
 * recipient_data. writeToParcel and the Parcel constructor share one field order, and
 * AccountDataV4 nests inside with its own matching pair. RecipientDataInV4 uses this type as the
 * child item of its expandable group.
 */
package com.fenritro.emqapp2.data.api.in;

import android.os.Parcel;
import android.os.Parcelable;

public class RecipientAccountInV4 implements Parcelable {

    public Integer id;
    public String label;
    public String type;
    public String partner;
    public AccountDataV4 data;

    /**
     * label is not a parameter and stays null; when id is null, the field is left at its null
     * default.
     */
    public RecipientAccountInV4(Integer id, String type, String partner, AccountDataV4 data) {
        if (id != null) {
            this.id = id;
        }
        this.type = type;
        this.partner = partner;
        this.data = data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(label);
        dest.writeString(type);
        dest.writeString(partner);
        dest.writeParcelable(data, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public RecipientAccountInV4() {
    }

    public RecipientAccountInV4(Parcel in) {
        // readInt gives a primitive that autoboxes into id, so an account read from a parcel has a
        // non-null id.
        id = in.readInt();
        label = in.readString();
        type = in.readString();
        partner = in.readString();
        data = in.readParcelable(AccountDataV4.class.getClassLoader());
    }

    /**
     * Maps a transfer destination onto an account: id comes from recipient_account_id, type and
     * partner are copied, and data is rebuilt from dest.recipient_data.
     */
    public RecipientAccountInV4(TransferDestination dest) {
        this.id = dest.recipient_account_id;
        // Every account built this way gets the label "personal", whatever the destination holds.
        this.label = "personal";
        this.type = dest.type;
        this.partner = dest.partner;
        this.data = new AccountDataV4(dest.recipient_data);
    }

    public static final Creator<RecipientAccountInV4> CREATOR = new Creator<RecipientAccountInV4>() {
        @Override
        public RecipientAccountInV4 createFromParcel(Parcel in) {
            return new RecipientAccountInV4(in);
        }

        @Override
        public RecipientAccountInV4[] newArray(int size) {
            return new RecipientAccountInV4[size];
        }
    };

    /**
     * Which account details are set depends on the constructor; for example, the TransferRecipient
     * constructor fills bank but leaves branch, country, account_id and id null.
     */
    public static class AccountDataV4 implements Parcelable {
        public String account_number;
        public Bank bank;
        public Branch branch;
        public Country country;
        public String account_id;
        public String id;
        public String id_type;
        public String ewallet_id;
        public String ifsc_code;

        @Override
        public String toString() {
            return "AccountData{" +
                    "account_number='" + account_number + '\'' +
                    ", bank=" + bank +
                    ", branch=" + branch +
                    ", country=" + country +
                    ", account_id='" + account_id + '\'' +
                    ", id='" + id + '\'' +
                    ", id_type='" + id_type + '\'' +
                    '}';
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Nine values go out in a fixed order, and the Parcel constructor below must read them
            // in that same order.
            dest.writeString(account_number);
            dest.writeParcelable(bank, flags);
            dest.writeParcelable(branch, flags);
            dest.writeParcelable(country, flags);
            dest.writeString(account_id);
            dest.writeString(id);
            dest.writeString(id_type);
            dest.writeString(ewallet_id);
            dest.writeString(ifsc_code);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<AccountDataV4> CREATOR = new Creator<AccountDataV4>() {
            @Override
            public AccountDataV4 createFromParcel(Parcel in) {
                return new AccountDataV4(in);
            }

            @Override
            public AccountDataV4[] newArray(int size) {
                return new AccountDataV4[size];
            }
        };

        public AccountDataV4() {
        }

        public AccountDataV4(Parcel in) {
            account_number = in.readString();
            bank = in.readParcelable(Bank.class.getClassLoader());
            branch = in.readParcelable(Branch.class.getClassLoader());
            country = in.readParcelable(Country.class.getClassLoader());
            account_id = in.readString();
            id = in.readString();
            id_type = in.readString();
            ewallet_id = in.readString();
            ifsc_code = in.readString();
        }

        public AccountDataV4(TransferRecipient recipient) {

            this.account_number = recipient.account_number;
            // Bank is built from the recipient's bank, country and bank_name; the country goes
            // into Bank only, not into this.country.
            this.bank = new Bank(recipient.bank, recipient.country, recipient.bank_name);

            // id_type, ewallet_id and ifsc_code are copied as they are, so null stays null.
            this.id_type = recipient.id_type;
            this.ewallet_id = recipient.ewallet_id;
            this.ifsc_code = recipient.ifsc_code;
        }
    }

}
