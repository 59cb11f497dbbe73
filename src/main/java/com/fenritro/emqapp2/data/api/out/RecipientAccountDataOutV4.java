/*
 * Outgoing account details for a recipient, built from an incoming account's data. It is
 * Parcelable for passing between Android components. writeToParcel and the Parcel constructor must
 * keep the same field order, and that order differs from declaration order.
 */
package com.fenritro.emqapp2.data.api.out;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenritro.emqapp2.data.api.in.RecipientAccountInV4;

public class RecipientAccountDataOutV4 implements Parcelable {
    public String account_number, bank, branch, ifsc_code, account_id, id, id_type, ewallet_id;

    public RecipientAccountDataOutV4() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(account_number);
        dest.writeString(bank);
        dest.writeString(branch);
        dest.writeString(account_id);
        dest.writeString(id);
        dest.writeString(id_type);
        dest.writeString(ewallet_id);
        // ifsc_code is written last, and the Parcel constructor reads it last too. A new field
        // must be added at the same position in both methods, or every later field reads the wrong
        // value.
        dest.writeString(ifsc_code);
    }

    public static final Parcelable.Creator<RecipientAccountDataOutV4> CREATOR = new Parcelable.Creator<RecipientAccountDataOutV4>() {

        @Override
        public RecipientAccountDataOutV4 createFromParcel(Parcel source) {
            return new RecipientAccountDataOutV4(source);
        }

        @Override
        public RecipientAccountDataOutV4[] newArray(int size) {
            return new RecipientAccountDataOutV4[size];
        }
    };

    public RecipientAccountDataOutV4(Parcel in) {
        account_number = in.readString();
        bank = in.readString();
        branch = in.readString();
        account_id = in.readString();
        id = in.readString();
        id_type = in.readString();
        ewallet_id = in.readString();
        ifsc_code = in.readString();

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Copies only non-null fields, so any absent field stays null. Bank and branch are reduced to
     * their code. accountDataV4 itself must not be null.
     */
    public RecipientAccountDataOutV4(RecipientAccountInV4.AccountDataV4 accountDataV4) {
        if(accountDataV4.bank!=null)
            this.bank = accountDataV4.bank.code;
        if(accountDataV4.branch!=null)
            this.branch = accountDataV4.branch.code;
        if(accountDataV4.account_number!=null)
            this.account_number = accountDataV4.account_number;
        if(accountDataV4.account_id!=null)
            this.account_id = accountDataV4.account_id;
        if(accountDataV4.id_type!=null)
            this.id_type = accountDataV4.id_type;
        if(accountDataV4.id!=null)
            this.id = accountDataV4.id;
        if(accountDataV4.ewallet_id!=null)
            this.ewallet_id = accountDataV4.ewallet_id;
        if(accountDataV4.ifsc_code!=null)
            this.ifsc_code = accountDataV4.ifsc_code;
    }
}
