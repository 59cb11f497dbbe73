/*
 * Parcelable record of six proxy fields that writeToParcel and the Parcel constructor handle in
 * one fixed order, so the two methods must change together.
 */
package com.fenritro.emqapp2.data.api.in;

import android.os.Parcel;
import android.os.Parcelable;

public class Proxy implements Parcelable {
    public String avatar;
    public String avatar_thumb;
    public String customer;
    public boolean is_active;
    public String name;
    public String id;

    public Proxy() {
    }

    /**
     * Builds a proxy that carries only its id; the other strings stay null and is_active stays
     * false.
     */
    public Proxy(String id) {
        this.id = id;
    }

    public Proxy(Parcel in) {
        avatar = in.readString();
        avatar_thumb = in.readString();
        customer = in.readString();
        // The flag travels as a byte, 1 for true and 0 for false, and any nonzero byte reads back
        // as true.
        is_active = in.readByte() != 0;
        name = in.readString();
        id = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(avatar);
        dest.writeString(avatar_thumb);
        dest.writeString(customer);
        dest.writeByte((byte) (is_active ? 1 : 0));
        dest.writeString(name);
        dest.writeString(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Proxy> CREATOR = new Creator<Proxy>() {
        @Override
        public Proxy createFromParcel(Parcel in) {
            return new Proxy(in);
        }

        @Override
        public Proxy[] newArray(int size) {
            return new Proxy[size];
        }
    };
}
