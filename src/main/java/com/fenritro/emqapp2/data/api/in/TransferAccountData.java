/*
 * Describes a transfer account with thirteen string fields plus nested bank and branch details,
 * all parcelable. Every string starts as an empty string, and BankDetail and BranchDetail do the
 * same for theirs. A freshly built object therefore has no null strings, while bank_detail and
 * branch_detail themselves start null. writeToParcel and the Parcel constructor handle fields in
 * declaration order and hand the two nested objects to their own writeToParcel and CREATOR.
 */
package com.fenritro.emqapp2.data.api.in;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("ALL")
public class TransferAccountData implements Parcelable {
    /**
     * Empty-string defaults last only until overwritten; a Parcel carrying null for a field
     * restores null, not an empty string.
     */
    public String account_name = "";
    public String account_number = "";
    public String bank = "";
    public String country = "";
    public String address_line = "";
    public String customer = "";
    public String legal_name_first = "";
    public String legal_name_last = "";
    public String id = "";
    public String id_type = "";
    public String method = "";
    public String address_city = "";
    public String type = "";

    /**
     * No default: these stay null until set, and writeParcelable then records a null that
     * readParcelable turns back into null.
     */
    public BankDetail bank_detail;
    public BranchDetail branch_detail;

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("TransferAccountData{");
        sb.append("account_name='").append(account_name).append('\'');
        sb.append(", account_number='").append(account_number).append('\'');
        sb.append(", bank='").append(bank).append('\'');
        sb.append(", country='").append(country).append('\'');
        sb.append(", address_line='").append(address_line).append('\'');
        sb.append(", customer='").append(customer).append('\'');
        sb.append(", legal_name_first='").append(legal_name_first).append('\'');
        sb.append(", legal_name_last='").append(legal_name_last).append('\'');
        sb.append(", id='").append(id).append('\'');
        sb.append(", id_type='").append(id_type).append('\'');
        sb.append(", method='").append(method).append('\'');
        sb.append(", address_city='").append(address_city).append('\'');
        sb.append(", type='").append(type).append('\'');
        // Example: with bank_detail null this appends bank_detail='{null}', because
        // StringBuilder.append prints a null object as the text null.
        sb.append(", bank_detail='{").append(bank_detail).append("}").append('\'');
        sb.append(", branch_detail='{").append(branch_detail).append("}").append('\'');
        sb.append('}');
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here is the format: the Parcel constructor reads the same thirteen strings
        // and then the two details in the same sequence.
        dest.writeString(this.account_name);
        dest.writeString(this.account_number);
        dest.writeString(this.bank);
        dest.writeString(this.country);
        dest.writeString(this.address_line);
        dest.writeString(this.customer);
        dest.writeString(this.legal_name_first);
        dest.writeString(this.legal_name_last);
        dest.writeString(this.id);
        dest.writeString(this.id_type);
        dest.writeString(this.method);
        dest.writeString(this.address_city);
        dest.writeString(this.type);
        dest.writeParcelable(this.bank_detail, flags);
        dest.writeParcelable(this.branch_detail, flags);
    }

    public TransferAccountData() {
    }

    public TransferAccountData(Parcel in) {
        this.account_name = in.readString();
        this.account_number = in.readString();
        this.bank = in.readString();
        this.country = in.readString();
        this.address_line = in.readString();
        this.customer = in.readString();
        this.legal_name_first = in.readString();
        this.legal_name_last = in.readString();
        this.id = in.readString();
        this.id_type = in.readString();
        this.method = in.readString();
        this.address_city = in.readString();
        this.type = in.readString();
        // The class loaders let readParcelable find the BankDetail and BranchDetail classes named
        // in the Parcel.
        this.bank_detail = in.readParcelable(BankDetail.class.getClassLoader());
        this.branch_detail = in.readParcelable(BranchDetail.class.getClassLoader());
    }

    /**
     * Android reads this static CREATOR by name when unparceling a TransferAccountData, for
     * example as the data field of TransferRecipientAccount.
     */
    public static final Parcelable.Creator<TransferAccountData> CREATOR = new Parcelable.Creator<TransferAccountData>() {
        @Override
        public TransferAccountData createFromParcel(Parcel source) {
            return new TransferAccountData(source);
        }

        @Override
        public TransferAccountData[] newArray(int size) {
            return new TransferAccountData[size];
        }
    };

    /**
     * Holds five strings, each defaulting to empty, parceled in declaration order: code, country,
     * name, alternative_name, bank.
     */
    public static class BranchDetail implements Parcelable {
        public String code = "";
        public String country = "";
        public String name = "";
        public String alternative_name = "";
        public String bank = "";

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("BranchDetail{");
            sb.append("code='").append(code).append('\'');
            sb.append(", country='").append(country).append('\'');
            sb.append(", name='").append(name).append('\'');
            sb.append(", alternative_name='").append(alternative_name).append('\'');
            sb.append(", bank='").append(bank).append('\'');
            sb.append('}');
            return sb.toString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.code);
            dest.writeString(this.country);
            dest.writeString(this.name);
            dest.writeString(this.alternative_name);
            dest.writeString(this.bank);
        }

        public BranchDetail() {
        }

        public BranchDetail(Parcel in) {
            this.code = in.readString();
            this.country = in.readString();
            this.name = in.readString();
            this.alternative_name = in.readString();
            this.bank = in.readString();
        }

        public static final Parcelable.Creator<BranchDetail> CREATOR = new Parcelable.Creator<BranchDetail>() {
            @Override
            public BranchDetail createFromParcel(Parcel source) {
                return new BranchDetail(source);
            }

            @Override
            public BranchDetail[] newArray(int size) {
                return new BranchDetail[size];
            }
        };
    }

    /**
     * Holds three strings, all defaulting to empty, written and read in the order code, country,
     * name. Changing one side alone shifts every later read.
     */
    public static class BankDetail implements Parcelable {
        public String code = "";
        public String country = "";
        public String name = "";

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("BankDetail{");
            sb.append("code='").append(code).append('\'');
            sb.append(", country='").append(country).append('\'');
            sb.append(", name='").append(name).append('\'');
            sb.append('}');
            return sb.toString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.code);
            dest.writeString(this.country);
            dest.writeString(this.name);
        }

        public BankDetail() {
        }

        public BankDetail(Parcel in) {
            this.code = in.readString();
            this.country = in.readString();
            this.name = in.readString();
        }

        public static final Parcelable.Creator<BankDetail> CREATOR = new Parcelable.Creator<BankDetail>() {
            @Override
            public BankDetail createFromParcel(Parcel source) {
                return new BankDetail(source);
            }

            @Override
            public BankDetail[] newArray(int size) {
                return new BankDetail[size];
            }
        };
    }
}
