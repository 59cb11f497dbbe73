/*
 * Extends Bank with the owning bank and an alternative name. It reuses Bank's parcel layout and
 * appends these two fields after it. getBranchName resolves a branch code to its name against a
 * list.
 */
package com.fenritro.emqapp2.data.api.in;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Branch extends Bank implements Parcelable {

    public String bank;
    public String alternative_name;

    public Branch() {
        super();
    }

    public Branch(Parcel in) {
        // super(in) must read Bank's four fields first; alternative_name and then bank follow, in
        // the order writeToParcel writes them.
        super(in);
        alternative_name = in.readString();
        bank = in.readString();
    }

    /**
     * Its own creator makes unparcelling produce a Branch; the inherited Bank creator would
     * produce a plain Bank.
     */
    public static final Parcelable.Creator<Branch> CREATOR = new Parcelable.Creator<Branch>() {
        @Override
        public Branch createFromParcel(Parcel in) {
            return new Branch(in);
        }

        @Override
        public Branch[] newArray(int size) {
            return new Branch[size];
        }
    };

    // return branch name of code
    public static String getBranchName(List<Branch> bankList, String code) {
        // Same lookup as Bank.getBankName: when the list is null or no branch matches, the given
        // code comes back unchanged.
        if (bankList == null) return code;

        for (Branch b : bankList) {
            if (b.code.equals(code)) {
               return b.name;
            }
        }
        return code;
    }

    @Override
    public String toString() {

        super.toString();
        return "Branch{" +
                ", alternative_name='" + alternative_name + '\'' +
                ", bank='" + bank + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(alternative_name);
        dest.writeString(bank);
    }
}
