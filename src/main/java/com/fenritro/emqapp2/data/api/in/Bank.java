/*
 * Describes a bank by code, name, country and supported currencies; banks sort by name and can be
 * passed through Parcel. The static getBankName resolves a code to a display name against a list.
 * Branch extends this class and writes its own fields after the ones written here.
 */
package com.fenritro.emqapp2.data.api.in;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Bank implements Parcelable, Comparable<Bank> {
    public String code;
    public String name;
    public List<String> currencies;
    public String country;

    public Bank() {
    }

    public Bank(String code, String country, String name) {
        super();
        this.name = name;
        this.code = code;
        this.country = country;
    }

    /**
     * Order must match writeToParcel: code, country, name, then the currency list. Branch reads
     * these four first and then reads its own fields after them.
     */
    public Bank(Parcel in) {
        code = in.readString();
        country = in.readString();
        name = in.readString();
        currencies = in.createStringArrayList();
    }

    // return bank name of code
    public static String getBankName(List<Bank> bankList, String code) {
        // Falls back to the code itself when the list is null or no entry matches; e.g. a code "X"
        // absent from the list yields "X", so callers still get text to show.
        if (bankList == null) return code;

        for (Bank b : bankList) {
            if (b.code.equals(code)) {
                return b.name;
            }
        }
        return code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(country);
        dest.writeString(name);
        dest.writeStringList(currencies);
    }

    public static final Parcelable.Creator<Bank> CREATOR = new Parcelable.Creator<Bank>() {
        @Override
        public Bank createFromParcel(Parcel in) {
            return new Bank(in);
        }

        @Override
        public Bank[] newArray(int size) {
            return new Bank[size];
        }
    };

    @Override
    public String toString() {
        return "Bank{" +
                "code='" + code + '\'' +
                ", country='" + country + '\'' +
                ", name='" + name + '\'' +
                '}';
    }

    @Override
    public int compareTo(Bank bank) {
        // A null argument or a null name on either side returns 0, so a sort treats such banks as
        // ties with every other bank.
        if (bank != null && bank.name != null && name != null)
            return name.compareTo(bank.name);
        else
            return 0;
    }
}
