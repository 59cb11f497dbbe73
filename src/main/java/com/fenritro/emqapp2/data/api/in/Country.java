/*
 * Represents a country by name, code, short code and calling codes, with Parcel support and
 * equality that ignores case. The string fields default to empty so that equals can call
 * equalsIgnoreCase on them while they stay non-null. BasicData looks countries up by lowercased
 * code and returns the first calling code.
 */
package com.fenritro.emqapp2.data.api.in;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Country implements Parcelable {

    /**
     * Three-letter country code constants for callers to compare against.
     */
    public static String CODE_CHN = "CHN";
    public static String CODE_HKG = "HKG";
    public static String CODE_PHL = "PHL";
    public static String CODE_IND = "IND";
    public static String CODE_IDN = "IDN";
    public static String CODE_VNM = "VNM";
    public static String CODE_JPN = "JPN";
    public static String CODE_TWN = "TWN";

    public String name = "";
    public String code = "";
    public String short_code = "";
    public List<String> calling_codes;

    public Country() {
    }

    public Country(String name, String code, String short_code) {
        this.name = name;
        this.code = code;
        this.short_code = short_code;
    }

    public Country(Parcel in) {
        name = in.readString();
        code = in.readString();
        short_code = in.readString();
        // Creates a fresh list before readStringList fills it, so calling_codes is non-null after
        // unparcelling.
        calling_codes = new ArrayList<>();
        in.readStringList(calling_codes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(code);
        dest.writeString(short_code);
        dest.writeStringList(calling_codes);
    }

    public static final Parcelable.Creator<Country> CREATOR = new Parcelable.Creator<Country>() {
        @Override
        public Country createFromParcel(Parcel in) {
            return new Country(in);
        }

        @Override
        public Country[] newArray(int size) {
            return new Country[size];
        }
    };

    @Override
    public boolean equals(Object obj) {
        // Matches on name, code and short_code, ignoring case; calling_codes is not compared.
        return obj instanceof Country &&
                this.name.equalsIgnoreCase(((Country) obj).name) &&
                this.code.equalsIgnoreCase(((Country) obj).code) &&
                this.short_code.equalsIgnoreCase(((Country) obj).short_code);
    }

    @Override
    public String toString() {
        return "Country{" +
                "name='" + name + '\'' +
                ", code='" + code + '\'' +
                ", short_code='" + short_code + '\'' +
                ", calling_codes=" + calling_codes +
                '}';
    }
}
