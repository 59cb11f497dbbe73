/*
 * Outgoing recipient account holding an id, label, type, partner, nested account data and a
 * deletion marker. It is built empty, from explicit values, from an incoming account, or from a
 * Parcel. writeValue and readValue carry the boxed id and is_deleted so that nulls survive the
 * round trip. The nested data travels as its own Parcelable.
 */
package com.fenritro.emqapp2.data.api.out;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenritro.emqapp2.data.api.in.RecipientAccountInV4;

public class RecipientAccountOutV4 implements Parcelable {
    public static final String FIELD_ACCOUNT_ID = "account_id";
    public static final String FIELD_ACCOUNT_NUMBER = "account_number";
    public Integer id;
    public String label;
    public String type;
    public String partner;
    public RecipientAccountDataOutV4 data;
    public Boolean is_deleted;

    public RecipientAccountOutV4() {
    }

    /**
     * Stores null instead of false, so is_deleted is only ever true or null when set through this
     * method.
     */
    public void setDeleted(boolean deleted) {
        if (deleted)
            this.is_deleted = true;
        else
            this.is_deleted = null;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(label);
        dest.writeString(type);
        dest.writeString(partner);
        dest.writeParcelable(data, flags);
        dest.writeValue(is_deleted);
    }

    public static final Parcelable.Creator<RecipientAccountOutV4> CREATOR = new Parcelable.Creator<RecipientAccountOutV4>() {

        @Override
        public RecipientAccountOutV4 createFromParcel(Parcel source) {
            return new RecipientAccountOutV4(source);
        }

        @Override
        public RecipientAccountOutV4[] newArray(int size) {
            return new RecipientAccountOutV4[size];
        }
    };

    public RecipientAccountOutV4(Parcel in) {
        // The casts match the writeValue calls. The read order must mirror writeToParcel exactly,
        // including the nested data between partner and is_deleted.
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        label = in.readString();
        type = in.readString();
        partner = in.readString();
        data = (RecipientAccountDataOutV4) in.readParcelable(RecipientAccountDataOutV4.class.getClassLoader());
        is_deleted = (Boolean) in.readValue(Boolean.class.getClassLoader());

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The label is always "Personal" here. A null id leaves id null, and is_deleted is not set.
     */
    public RecipientAccountOutV4(Integer id, String type, String partner, RecipientAccountDataOutV4 data) {
        if (id != null)
            this.id = id;
        this.type = type;
        this.partner = partner;
        this.data = data;
        this.label = "Personal";
    }

    public RecipientAccountOutV4(RecipientAccountInV4 recipientAccountIn) {
        this.id = recipientAccountIn.id;
        this.label = recipientAccountIn.label;
        this.type = recipientAccountIn.type;
        this.partner = recipientAccountIn.partner;
        // Converts the nested data with RecipientAccountDataOutV4's copying constructor, so
        // recipientAccountIn.data must not be null. is_deleted is not copied and stays null.
        this.data = new RecipientAccountDataOutV4(recipientAccountIn.data);
    }
}
