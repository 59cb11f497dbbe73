/*
 * Describes one payout method, identified by type and partner, with the RecipientDataItem fields
 * it needs, an optional FAQ link and a manual-creation flag. getRecipientDataItemFromKey returns
 * the first item in data whose key equals the given key, ignoring case. Parceling writes type,
 * partner, faq_url, the data list and then the flag as one byte, and the Parcel constructor reads
 * them in that same order.
 */
package com.fenritro.emqapp2.ui.recipient2.layoutmodel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

public class Method implements Parcelable {
    public String type;
    public String partner;
    public List<RecipientDataItem> data;
    public Boolean manually_create;
    /**
     * Starts as "" so containFaq is false until a link is set; a null read back from a parcel also
     * makes containFaq false.
     */
    public String faq_url = "";

    public List<RecipientDataItem> getData() {
        return data;
    }

    public String getType() {
        return type;
    }

    public String getPartner() {
        return partner;
    }

    /** A missing flag (server data without manually_create) counts as false. */
    public Boolean getManuallyCreate() {
        return Boolean.TRUE.equals(manually_create);
    }

    public String getFaqUrl(){
        return faq_url;
    }

    public boolean containFaq(){
        return faq_url!=null && !TextUtils.isEmpty(faq_url);
    }

    /**
     * The argument is the receiver of equalsIgnoreCase, so an item with a null key simply does not
     * match. Returns null when no item matches.
     */
    public RecipientDataItem getRecipientDataItemFromKey(String type){
        for (RecipientDataItem item : getData()) {
            if (type.equalsIgnoreCase(item.getKey()))
                return item;
        }
        return null;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.partner);
        dest.writeString(this.faq_url);
        dest.writeTypedList(this.data);
        // A null manually_create is written as false. After reading it is never null.
        dest.writeByte(Boolean.TRUE.equals(this.manually_create) ? (byte) 1 : (byte) 0);
    }

    public Method() {
    }

    /**
     * Fields must be read in write order; manually_create is rebuilt from the byte, so a null flag
     * before writing comes back as false.
     */
    public Method(Parcel in) {
        this.type = in.readString();
        this.partner = in.readString();
        this.faq_url = in.readString();
        this.data = in.createTypedArrayList(RecipientDataItem.CREATOR);
        this.manually_create = in.readByte() != 0;
    }

    public static final Parcelable.Creator<Method> CREATOR = new Parcelable.Creator<Method>() {
        @Override
        public Method createFromParcel(Parcel source) {
            return new Method(source);
        }

        @Override
        public Method[] newArray(int size) {
            return new Method[size];
        }
    };
}
