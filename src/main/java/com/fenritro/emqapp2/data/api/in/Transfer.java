/*
 * Holds one transfer record and lets it travel between Android components as a Parcel. A Transfer
 * nests other parcelable types: source, destination, two balance amounts, info, proxy, metadata
 * and a list of fees. Each nested object is written by its own writeToParcel and rebuilt through
 * readParcelable or the fee CREATOR. The Parcel constructor must read fields in exactly the order
 * writeToParcel writes them, and that order differs from the declaration order. The nested Info
 * class follows the same rule with its own separate order. The string constants hold fixed values
 * grouped by prefix: STATE_, TYPE_, CANCEL_ and REASON_.
 */
package com.fenritro.emqapp2.data.api.in;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

@SuppressWarnings("ALL")
public class Transfer implements Parcelable {
    public static final String STATE_PAYIN = "payin";
    /**
     * STATE_PAYOUT and TYPE_PAYOUT hold the same text, so a bare "payout" string alone cannot show
     * which of the two constants it came from.
     */
    public static final String STATE_PAYOUT = "payout";
    public static final String STATE_REVIEW = "review";
    public static final String STATE_SENT = "sent";
    public static final String STATE_EXPIRED = "expired";
    public static final String STATE_CANCELLED = "cancelled";
    public static final String STATE_FINISHED = "finished";
    public static final String TYPE_PAYOUT = "payout";
    public static final String TYPE_RESEND = "resend";
    public static final String CANCEL_REQUESTING = "requesting";
    public static final String REASON_CANCEL_BY_USER = "user_request";
    public static final String REASON_PAYIN_EXPIRED = "payin_expired";

    public String simplified_state;
    public Info info;
    public TransferSource source;
    public TransferDestination dest;
    public List<QuoteResult.Quote.InnerQuote.Fee> fees;
    public String note;
    public BalanceDetail source_amount;
    public String state;
    public String[] step_scheme;
    public String type;
    public String digest_code;
    public BalanceDetail dest_amount;
    public String exchange_rate;
    public String id;
    public String created;
    public String display_state;
    public TransferMetaData metadata;
    public Proxy proxy;
    /**
     * Starts as an empty string, but the Parcel constructor overwrites it with whatever was
     * written, so a parceled null comes back as null rather than "".
     */
    public String reason = "";

    public String requested_cancel_state;

    /**
     * Android finds this static field by the exact name CREATOR when it rebuilds a Transfer from a
     * Parcel, and both methods only delegate to the constructor or array allocation.
     */
    public static final Parcelable.Creator<Transfer> CREATOR = new Parcelable.Creator<Transfer>() {
        @Override
        public Transfer createFromParcel(Parcel source) {
            return new Transfer(source);
        }

        @Override
        public Transfer[] newArray(int size) {
            return new Transfer[size];
        }
    };

    @Override
    public String toString() {
        // Only part of the state is printed: fees, step_scheme, simplified_state, reason, proxy,
        // metadata and requested_cancel_state are left out, and nested objects print through their
        // own toString.
        final StringBuilder sb = new StringBuilder("Transfer{");
        sb.append("created='").append(created).append('\'');
        sb.append(", dest=").append(dest);
        sb.append(", dest_amount=").append(dest_amount);
        sb.append(", exchange_rate='").append(exchange_rate).append('\'');
        sb.append(", id='").append(id).append('\'');
        sb.append(", note='").append(note).append('\'');
        sb.append(", source=").append(source);
        sb.append(", source_amount=").append(source_amount);
        sb.append(", state='").append(state).append('\'');
        sb.append(", display_state='").append(display_state).append('\'');
        sb.append(", type='").append(type).append('\'');
        sb.append(", digest_code='").append(digest_code).append('\'');
        sb.append(", info={'").append(info).append('\'').append("}");
        sb.append('}');
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the wire format, from step_scheme first to requested_cancel_state last. A
        // new field must be added at the same position here and in the Parcel constructor, or
        // every later read takes the wrong value. Null arrays, lists and parcelables are written
        // with markers that the matching read calls turn back into null.
        dest.writeStringArray(this.step_scheme);
        dest.writeString(this.created);
        dest.writeParcelable(this.dest, flags);
        dest.writeParcelable(this.dest_amount, flags);
        dest.writeString(this.exchange_rate);
        dest.writeTypedList(this.fees);
        dest.writeString(this.id);
        dest.writeString(this.note);
        dest.writeParcelable(this.source, flags);
        dest.writeParcelable(this.source_amount, flags);
        dest.writeString(this.state);
        dest.writeString(this.simplified_state);
        dest.writeString(this.display_state);
        dest.writeString(this.digest_code);
        dest.writeString(this.type);
        dest.writeString(this.reason);
        dest.writeParcelable(this.info, flags);
        dest.writeParcelable(this.proxy, flags);
        dest.writeParcelable(this.metadata, flags);
        dest.writeString(this.requested_cancel_state);
    }

    public Transfer() {
    }

    public Transfer(Parcel in) {
        this.step_scheme = in.createStringArray();
        this.created = in.readString();
        // Each nested parcelable is read with its own class loader so that the class name stored
        // by writeParcelable can be resolved.
        this.dest = in.readParcelable(TransferDestination.class.getClassLoader());
        this.dest_amount = in.readParcelable(BalanceDetail.class.getClassLoader());
        this.exchange_rate = in.readString();
        // Uses the Fee CREATOR directly to match writeTypedList, which stores no class names, only
        // the items.
        this.fees = in.createTypedArrayList(QuoteResult.Quote.InnerQuote.Fee.CREATOR);
        this.id = in.readString();
        this.note = in.readString();
        this.source = in.readParcelable(TransferSource.class.getClassLoader());
        this.source_amount = in.readParcelable(BalanceDetail.class.getClassLoader());
        this.state = in.readString();
        this.simplified_state = in.readString();
        this.display_state = in.readString();
        this.digest_code = in.readString();
        this.type = in.readString();
        this.reason = in.readString();
        this.info = in.readParcelable(Info.class.getClassLoader());
        this.proxy = in.readParcelable(Proxy.class.getClassLoader());
        this.metadata = in.readParcelable(TransferMetaData.class.getClassLoader());
        this.requested_cancel_state = in.readString();
    }

    /**
     * Nested record of code, account and timing strings, an int id and two string arrays, parceled
     * in its own order separate from the outer Transfer.
     */
    public static class Info implements Parcelable {
        public String error_message;
        public String account_number;
        public String account;
        public String merchant_code;
        public String code;
        public String qr_code;
        public String expiry_time;
        public String ref_code;
        public String type;
        public String issued_at;
        /**
         * Being an int, id defaults to 0 on a new Info and cannot be null.
         */
        public int id;
        public String code_type;
        public String[] codes;
        public String[] orig_codes;

        public static final Parcelable.Creator<Info> CREATOR = new Parcelable.Creator<Info>() {
            @Override
            public Info createFromParcel(Parcel source) {
                return new Info(source);
            }

            @Override
            public Info[] newArray(int size) {
                return new Info[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public String toString() {
            // Prints only six of the fourteen fields.
            final StringBuilder sb = new StringBuilder();
            sb.append("error_message='").append(error_message).append('\'');
            sb.append(", account_number=").append(account_number);
            sb.append(", expiry_time=").append(expiry_time);
            sb.append(", merchant_code='").append(merchant_code);
            sb.append(", code='").append(code);
            sb.append(", type='").append(type);
            return sb.toString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Order differs from the declarations (expiry_time comes right after account, and the
            // int id sits between code and ref_code). The Info(Parcel) constructor must mirror
            // this field for field.
            dest.writeString(this.error_message);
            dest.writeString(this.account_number);
            dest.writeString(this.account);
            dest.writeString(this.expiry_time);
            dest.writeString(this.issued_at);
            dest.writeString(this.merchant_code);
            dest.writeString(this.type);
            dest.writeString(this.code);
            dest.writeInt(this.id);
            dest.writeString(this.ref_code);
            dest.writeString(this.qr_code);
            dest.writeString(this.code_type);
            dest.writeStringArray(this.codes);
            dest.writeStringArray(this.orig_codes);
        }

        public Info() {
        }

        public Info(Parcel in) {
            this.error_message = in.readString();
            this.account_number = in.readString();
            this.account = in.readString();
            this.expiry_time = in.readString();
            this.issued_at = in.readString();
            this.merchant_code = in.readString();
            this.type = in.readString();
            this.code = in.readString();
            this.id = in.readInt();
            this.ref_code = in.readString();
            this.qr_code = in.readString();
            this.code_type = in.readString();
            this.codes = in.createStringArray();
            this.orig_codes = in.createStringArray();
        }
    }
}
