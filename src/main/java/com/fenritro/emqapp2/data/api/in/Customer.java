/*
 * Holds the signed-in customer's profile as the server sends it, with KYC, contacts, documents,
 * recipients and rewards nested inside, and carries it between Android components as a Parcelable.
 * Each nested type writes its fields to a Parcel, and its Parcel constructor reads them back in
 * the same order, with lists passed through their types' CREATORs. The helper methods derive
 * values from the KYC data and count the rewards still valid at a future moment by comparing
 * expiry strings.
 */
package com.fenritro.emqapp2.data.api.in;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.CustomerNameFormatter;

import com.fenritro.emqapp2.data.api.out.Kyc;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The signed-in customer's profile. Each reward is one membership point until it expires.
 */
@SuppressWarnings("ALL")
public class Customer implements Parcelable {
    public String code;
    public String username;
    public String created;
    public String password_expire_time;
    public String referral_code;
    public int kyc_tier;
    public Kyc kyc;
    public KycStatus kyc_status;
    public Contacts contacts;
    public List<Document> documents;
    public List<RecipientDataInV4> recipients;
    public List<CustomerReward> rewards;

    public Customer() {
    }

    /**
     * The KYC nationality code, or "" when there is none.
     */
    public String getKycNationality() {
        // Null-safe on both the KYC object and its nationality, so callers can compare the result
        // without checks.
        return kyc != null && kyc.getNationality() != null ? kyc.getNationality() : "";
    }

    public boolean isNationalityIdn() {
        // Case is ignored, so a lower-case nationality code still matches.
        return Country.CODE_IDN.equalsIgnoreCase(getKycNationality());
    }

    /**
     * The points held now.
     */
    public int getRewardPoint() {
        // Same as a window of zero days, so only rewards expiring now or later count.
        return getRewardPoint(0);
    }

    /**
     * The points still held the given number of days from now: rewards whose expiry is not
     * before then. Expiry times are compared as UTC text, "yyyy-MM-dd'T'HH:mm:ss'Z'".
     */
    public int getRewardPoint(int days) {
        // Without a reward list the count is zero.
        if (rewards == null) {
            return 0;
        }
        // A new formatter on each call, since SimpleDateFormat is not safe to share between
        // threads.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The 24L makes the product long: for 30 days it is 2,592,000,000 ms, which would overflow
        // an int; a negative day count looks into the past.
        String limit = format.format(new Date(System.currentTimeMillis() + days * 24L * 60 * 60 * 1000));
        int point = 0;
        for (CustomerReward reward : rewards) {
            // Plain string comparison orders correctly only because this fixed-width, zero-padded
            // UTC layout sorts the same way as time, so expiries must come in the same layout;
            // null expiries never count, and an expiry equal to the limit does.
            if (reward.getExpires() != null && reward.getExpires().compareTo(limit) >= 0) {
                point++;
            }
        }
        return point;
    }

    /**
     * The KYC name in the nationality's order, or "" without KYC data.
     */
    public String formatCustomerName() {
        // The formatter reads from the whole customer; without KYC data it is not called at all.
        return kyc != null ? CustomerNameFormatter.INSTANCE.formatCustomerName(this) : "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the wire format: it must match Customer(Parcel) field by field, or every
        // later field is read misaligned.
        dest.writeString(this.code);
        dest.writeString(this.username);
        dest.writeString(this.created);
        dest.writeString(this.password_expire_time);
        dest.writeString(this.referral_code);
        dest.writeInt(this.kyc_tier);
        dest.writeParcelable(this.kyc, flags);
        dest.writeParcelable(this.kyc_status, flags);
        dest.writeParcelable(this.contacts, flags);
        // A null list is written as a length of -1, which createTypedArrayList reads back as null,
        // so null survives the round trip.
        dest.writeTypedList(this.documents);
        dest.writeTypedList(this.recipients);
        dest.writeTypedList(this.rewards);
    }

    /**
     * Reads in writeToParcel order.
     */
    public Customer(Parcel in) {
        this.code = in.readString();
        this.username = in.readString();
        this.created = in.readString();
        this.password_expire_time = in.readString();
        this.referral_code = in.readString();
        this.kyc_tier = in.readInt();
        // Passing each type's class loader lets readParcelable locate that type's CREATOR.
        this.kyc = in.readParcelable(Kyc.class.getClassLoader());
        this.kyc_status = in.readParcelable(KycStatus.class.getClassLoader());
        this.contacts = in.readParcelable(Contacts.class.getClassLoader());
        this.documents = in.createTypedArrayList(Document.CREATOR);
        this.recipients = in.createTypedArrayList(RecipientDataInV4.CREATOR);
        this.rewards = in.createTypedArrayList(CustomerReward.CREATOR);
    }

    /**
     * Android uses this static field to rebuild a Customer, and arrays of them, from a Parcel.
     */
    public static final Parcelable.Creator<Customer> CREATOR = new Parcelable.Creator<Customer>() {
        @Override
        public Customer createFromParcel(Parcel source) {
            return new Customer(source);
        }

        @Override
        public Customer[] newArray(int size) {
            return new Customer[size];
        }
    };

    public static class Contacts implements Parcelable {
        public List<Mobile> mobile;

        public Contacts() {
        }

        public Contacts(Parcel in) {
            this.mobile = in.createTypedArrayList(Mobile.CREATOR);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only the mobile list is parcelled; the Parcel constructor above reads it back with
            // Mobile's CREATOR.
            dest.writeTypedList(this.mobile);
        }

        public static final Creator<Contacts> CREATOR = new Creator<Contacts>() {
            @Override
            public Contacts createFromParcel(Parcel source) {
                return new Contacts(source);
            }

            @Override
            public Contacts[] newArray(int size) {
                return new Contacts[size];
            }
        };

        /**
         * A phone number in full, "+" and calling code first, with its calling code apart.
         */
        public static class Mobile implements Parcelable {
            public String number;
            public String country_code;
            public boolean is_primary;

            public Mobile() {
            }

            public Mobile(Parcel in) {
                this.number = in.readString();
                this.country_code = in.readString();
                // Any non-zero byte reads as true, matching the 1 or 0 written below.
                this.is_primary = in.readByte() != 0;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.number);
                dest.writeString(this.country_code);
                dest.writeByte((byte) (this.is_primary ? 1 : 0));
            }

            public static final Creator<Mobile> CREATOR = new Creator<Mobile>() {
                @Override
                public Mobile createFromParcel(Parcel source) {
                    return new Mobile(source);
                }

                @Override
                public Mobile[] newArray(int size) {
                    return new Mobile[size];
                }
            };
        }
    }

    /**
     * An uploaded KYC document. review_status is null while it waits for review, true when
     * accepted and false when rejected (with reject_reason, "" when none is given).
     */
    public static class Document implements Parcelable {
        /**
         * Known values of reject_reason.
         */
        public static final String REJECT_DOC_CUTOFF = "doc_cutoff";
        public static final String REJECT_DOC_BLUR = "doc_blur";
        public static final String REJECT_DOC_EXPIRED = "doc_expired";
        public static final String REJECT_ARC_BLUR = "arc_blur";
        public static final String REJECT_ARC_EXPIRED = "arc_expired";
        public static final String REJECT_ARC_COPY = "arc_copy";
        public static final String REJECT_WRONG_ID = "wrong_id";
        public static final String REJECT_DUPLICATE_CUSTOMER_ACCOUNT = "duplicate_customer_account";
        public static final String REJECT_SELFIE_MISSING_ARC = "selfie_missing_arc";
        public static final String REJECT_SELFIE_BLOCK_BY_FACE = "selfie_block_by_face";
        public static final String REJECT_OPS_REQUIRED = "ops_required";

        public String set;
        public String type;
        public String country;
        public String created;
        public String expiration;
        /**
         * Defaults to "" only for objects built with the no-arg constructor; the Parcel
         * constructor overwrites it with whatever was written, null included.
         */
        public String reject_reason = "";
        public boolean is_archived;
        public Boolean review_status;

        public Document() {
        }

        public Document(Parcel in) {
            this.set = in.readString();
            this.type = in.readString();
            this.country = in.readString();
            this.created = in.readString();
            this.expiration = in.readString();
            this.reject_reason = in.readString();
            this.is_archived = in.readByte() != 0;
            // Casting a null result gives null, so a pending review comes back as null.
            this.review_status = (Boolean) in.readValue(Boolean.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.set);
            dest.writeString(this.type);
            dest.writeString(this.country);
            dest.writeString(this.created);
            dest.writeString(this.expiration);
            dest.writeString(this.reject_reason);
            dest.writeByte((byte) (this.is_archived ? 1 : 0));
            // writeValue keeps null apart from false.
            dest.writeValue(this.review_status);
        }

        public static final Creator<Document> CREATOR = new Creator<Document>() {
            @Override
            public Document createFromParcel(Parcel source) {
                return new Document(source);
            }

            @Override
            public Document[] newArray(int size) {
                return new Document[size];
            }
        };
    }
}
