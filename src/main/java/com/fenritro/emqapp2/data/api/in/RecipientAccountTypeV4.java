/*
 * Parcelable pair of partner and type strings that identifies a recipient account kind, plus
 * string constants for known type and partner values and two helpers that test for the cash pay-in
 * type. Parceling writes partner then type, and the Parcel constructor reads them in that order.
 */
package com.fenritro.emqapp2.data.api.in;

import android.os.Parcel;
import android.os.Parcelable;

public class RecipientAccountTypeV4 implements Parcelable {

    /**
     * These are account type values; this class only compares type against them and never
     * restricts what it holds.
     */
    public static final String TYPE_BANK_ACCOUNT = "bank_account";
    public static final String TYPE_LOCAL_BANK_ACCOUNT = "local_bank_account";
    public static final String TYPE_CASH_PICKUP = "cash_pickup";
    public static final String TYPE_CASH_DELIVERY = "cash_delivery";
    public static final String TYPE_EWALLET = "ewallet";
    public static final String TYPE_VISA = "visa";

    /**
     * More type strings, several using hyphens instead of underscores; they match exactly, except
     * in the case-insensitive cash pay-in checks below.
     */
    public static final String TYPE_TAIWAN_SCSBVA = "scsb-virtual-account";
    public static final String TYPE_CIRCLEK = "circlek";
    public static final String TYPE_FAMILY_MART = "tsb-family-mart-payin";
    public static final String TYPE_HILIFE = "hilife-payin";
    public static final String TYPE_JETCO = "jetco-hkg";
    public static final String TYPE_CASH_PAYIN = "cash-payin";
    public static final String TYPE_IBON = "ibon-payin";

    /**
     * Known values for the partner field, stored as given.
     */
    public static final String PARTNER_CASH_PICKUP_ANYWHERE = "cash_pickup_anywhere";
    public static final String PARTNER_SACOM_BANK = "emq_partner_sbr";
    public static final String PARTNER_METRO = "emq_partner_metro";
    public static final String PARTNER_G_CASH = "emq_partner_gcash";
    public static final String PARTNER_BANK_PHL = "emq_partner_bank_phl";
    public static final String PARTNER_HDBANK = "emq_bank_hdb";

    public String partner;
    public String type;

    public RecipientAccountTypeV4(String partner, String type) {
        this.partner = partner;
        this.type = type;
    }

    public RecipientAccountTypeV4() {
    }

    @Override
    public String toString() {
        return "RecipientAccountTypeV4{" +
                "partner='" + partner + '\'' +
                ", type='" + type + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(partner);
        dest.writeString(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RecipientAccountTypeV4> CREATOR = new Creator<RecipientAccountTypeV4>() {
        @Override
        public RecipientAccountTypeV4 createFromParcel(Parcel in) {
            return new RecipientAccountTypeV4(in);
        }

        @Override
        public RecipientAccountTypeV4[] newArray(int size) {
            return new RecipientAccountTypeV4[size];
        }
    };

    public RecipientAccountTypeV4(Parcel in) {
        partner = in.readString();
        type = in.readString();
    }

    /**
     * Reads the corridor's source type and matches it against "cash-payin" ignoring case; for
     * example, "Cash-Payin" counts but "cash_payin" does not.
     */
    public static boolean isTypeCashPayin(CorridorRate corridor) {
        return corridor.getSource().getType().equalsIgnoreCase(TYPE_CASH_PAYIN);
    }

    /**
     * Runs the same test on a raw type string; equalsIgnoreCase is called on type, so type must be
     * non-null.
     */
    public static boolean isTypeCashPayin(String type) {
        return type.equalsIgnoreCase(TYPE_CASH_PAYIN);
    }
}
