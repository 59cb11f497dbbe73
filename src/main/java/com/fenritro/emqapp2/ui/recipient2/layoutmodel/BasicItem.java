/*
 * Holds a key, value and fix string triple that RecipientDataItem keeps in its mandatory_for and
 * composed_by lists, and writes it to and reads it from a Parcel. The composed accessors simply
 * return key and fix unchanged.
 */
package com.fenritro.emqapp2.ui.recipient2.layoutmodel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class BasicItem implements Parcelable {
    public String key;
    public String value;
    public String fix;

    public String getFix() {
        return fix;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getComposedKey() {
        return getKey();
    }

    public String getComposedFixValue() {
        return getFix();
    }

    /**
     * Both a null key and an empty key give false, so only an item with some key text counts as
     * composed-key type.
     */
    public boolean isComposedKeyType(){
        return !TextUtils.isEmpty(getKey());
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);
        dest.writeString(this.value);
        dest.writeString(this.fix);
    }

    public BasicItem() {
    }

    /**
     * Reads key, value and fix in the same order writeToParcel writes them; changing one order
     * without the other would shift every string into the wrong field.
     */
    public BasicItem(Parcel in) {
        this.key = in.readString();
        this.value = in.readString();
        this.fix = in.readString();
    }

    public static final Parcelable.Creator<BasicItem> CREATOR = new Parcelable.Creator<BasicItem>() {
        @Override
        public BasicItem createFromParcel(Parcel source) {
            return new BasicItem(source);
        }

        @Override
        public BasicItem[] newArray(int size) {
            return new BasicItem[size];
        }
    };
}
