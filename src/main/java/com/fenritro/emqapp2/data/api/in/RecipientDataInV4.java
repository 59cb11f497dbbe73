/*
 * Recipient profile that doubles as an expandable list group whose child items are its accounts.
 * getItems and getItemCount read the accounts field, and two lookups find an account, or its
 * position, by id. Instances come from copying another recipient, from a TransferDestination with
 * a single account built from it, from the empty constructor, or from a Parcel. Parceling first
 * lets ExpandableGroup write its own state and then writes the recipient fields in one order,
 * which the Parcel constructor reads back after super(in).
 */
package com.fenritro.emqapp2.data.api.in;

import android.os.Parcel;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.ArrayList;
import java.util.List;

public class RecipientDataInV4 extends ExpandableGroup<RecipientAccountInV4> {

    public Integer id;
    public String country;
    public String legal_name_first;
    public String legal_name_last;
    public String native_legal_name_first;
    public String native_legal_name_last;
    public String mobile_number;
    public String date_of_birth;
    public String address_state;
    public String address_zip;
    public String address_city;
    public String address_line;
    public String address_country;
    public String full_address;
    public String full_name;
    public String avatar;
    public String avatar_thumb;
    public List<RecipientAccountInV4> accounts;
    public String mobile_country_code;
    public String id_type;
    public String id_number;
    public String nationality;

    /**
     * Serves accounts as the group items, so the list sees whatever accounts holds, including
     * null.
     */
    @Override
    public List<RecipientAccountInV4> getItems() {
        return accounts;
    }

    @Override
    public int getItemCount() {
        // Null accounts count as zero items, so an empty recipient reports 0 instead of throwing.
        return (accounts == null) ? 0 : accounts.size();
    }

    /**
     * Linear scan that returns the first account whose id equals accountId, or null when the list
     * is null, empty or has no match.
     */
    public RecipientAccountInV4 findAccountById(int accountId) {
        if (accounts == null || accounts.isEmpty())
            return null;

        for (RecipientAccountInV4 account : accounts) {
            // account.id is an Integer compared with an int, so it is unboxed and compared by
            // value.
            if (account.id == accountId) {
                return account;
            }
        }
        return null;
    }

    /**
     * Same scan but returns the position; for example, accounts with ids [7, 9] and accountId 9
     * give 1, and no match gives -1.
     */
    public int findAccountIndexById(int accountId) {
        if (accounts == null || accounts.isEmpty())
            return -1;

        for (int i = 0; i < accounts.size(); i++) {
            if (accounts.get(i).id == accountId) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public String toString() {
        return "Recipient{" +
                "id=" + id +
                ", legal_name_first='" + legal_name_first + '\'' +
                ", legal_name_last='" + legal_name_last + '\'' +
                ", mobile_country_code='" + mobile_country_code + '\'' +
                ", mobile_number='" + mobile_number + '\'' +
                ", address_state='" + address_state + '\'' +
                ", address_city='" + address_city + '\'' +
                ", address_line='" + address_line + '\'' +
                ", address_country='" + address_country + '\'' +
                ", accounts=" + accounts +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Group state goes first because the Parcel constructor reads it first through super(in);
        // the recipient fields then follow in a fixed order.
        super.writeToParcel(dest, flags);
        dest.writeInt(id);
        dest.writeString(country);
        dest.writeString(legal_name_first);
        dest.writeString(legal_name_last);
        dest.writeString(native_legal_name_first);
        dest.writeString(native_legal_name_last);
        dest.writeString(mobile_number);
        dest.writeString(date_of_birth);
        dest.writeString(address_state);
        dest.writeString(address_zip);
        dest.writeString(address_city);
        dest.writeString(address_line);
        dest.writeString(address_country);
        dest.writeString(full_address);
        dest.writeString(full_name);
        dest.writeString(avatar);
        dest.writeString(avatar_thumb);
        // Accounts are written as a typed list without class names and read back with
        // RecipientAccountInV4.CREATOR.
        dest.writeTypedList(accounts);
        dest.writeString(mobile_country_code);
        dest.writeString(id_type);
        dest.writeString(id_number);
        dest.writeString(nationality);
    }

    /**
     * Copy constructor: the group gets the source's title and accounts list, while this.accounts
     * becomes a new list holding the same account objects. Adding or removing accounts here leaves
     * the source list alone, but editing an account affects both.
     */
    public RecipientDataInV4(RecipientDataInV4 recipient) {
        super(recipient.getTitle(), recipient.getItems());
        this.id = recipient.id;
        this.country = recipient.country;
        this.legal_name_first = recipient.legal_name_first;
        this.legal_name_last = recipient.legal_name_last;
        this.native_legal_name_first = recipient.native_legal_name_first;
        this.native_legal_name_last = recipient.native_legal_name_last;
        this.mobile_number = recipient.mobile_number;
        this.date_of_birth = recipient.date_of_birth;
        this.address_state = recipient.address_state;
        this.address_zip = recipient.address_zip;
        this.address_city = recipient.address_city;
        this.address_line = recipient.address_line;
        this.address_country = recipient.address_country;
        this.full_address = recipient.full_address;
        this.full_name = recipient.full_name;
        this.avatar = recipient.avatar;
        this.avatar_thumb = recipient.avatar_thumb;
        this.id_type = recipient.id_type;
        this.id_number = recipient.id_number;
        // When the source has no list, accounts stays null rather than empty.
        if (recipient.accounts != null) {
            this.accounts = new ArrayList<>(recipient.accounts.size());
            this.accounts.addAll(recipient.accounts);
        }
        this.mobile_country_code = recipient.mobile_country_code;
        this.nationality = recipient.nationality;
    }

    /**
     * Builds a one-account recipient from a transfer destination: profile fields come from
     * dest.recipient_data and the single account from RecipientAccountInV4(dest). avatar_thumb is
     * not set and stays null.
     */
    public RecipientDataInV4(TransferDestination dest) {
        // No title or group items are passed, and getItems serves accounts instead.
        super(null, null);
        this.id = dest.recipient_id;
        this.country = dest.country;
        this.legal_name_first = dest.recipient_data.legal_name_first;
        this.legal_name_last = dest.recipient_data.legal_name_last;
        this.native_legal_name_first = dest.recipient_data.native_legal_name_first;
        this.native_legal_name_last = dest.recipient_data.native_legal_name_last;
        this.mobile_number = dest.recipient_data.mobile_number;
        this.date_of_birth = dest.recipient_data.date_of_birth;
        this.address_state = dest.recipient_data.address_state;
        this.address_zip = dest.recipient_data.address_zip;
        this.address_city = dest.recipient_data.address_city;
        this.address_line = dest.recipient_data.address_line;
        this.address_country = dest.recipient_data.address_country;
        this.full_address = dest.recipient_data.full_address;
        this.full_name = dest.recipient_data.full_name;
        this.avatar = dest.recipient_data.avatar;
        this.id_type = dest.recipient_data.id_type;
        this.id_number = dest.recipient_data.id_number;

        this.mobile_country_code = dest.recipient_data.mobile_country_code;
        this.nationality = dest.recipient_data.nationality;

        accounts = new ArrayList<>();
        accounts.add(new RecipientAccountInV4(dest));
    }

    public RecipientDataInV4() {
        super(null, null);
    }

    public RecipientDataInV4(Parcel in) {
        // Reads the group state first, mirroring super.writeToParcel at the start of
        // writeToParcel.
        super(in);
        // getItems returns the accounts field, which is not read from the parcel until further
        // down.
        Object obj = getItems();
        // skip the item count left in the parcel when there are no items
        if (obj == null) {
            in.readInt();
        }
        this.id = in.readInt();
        this.country = in.readString();
        this.legal_name_first = in.readString();
        this.legal_name_last = in.readString();
        this.native_legal_name_first = in.readString();
        this.native_legal_name_last = in.readString();
        this.mobile_number = in.readString();
        this.date_of_birth = in.readString();
        this.address_state = in.readString();
        this.address_zip = in.readString();
        this.address_city = in.readString();
        this.address_line = in.readString();
        this.address_country = in.readString();
        this.full_address = in.readString();
        this.full_name = in.readString();
        this.avatar = in.readString();
        this.avatar_thumb = in.readString();
        // createTypedArrayList gives null when a null list was written, which keeps getItemCount
        // at 0.
        this.accounts = in.createTypedArrayList(RecipientAccountInV4.CREATOR);
        this.mobile_country_code = in.readString();
        this.id_type = in.readString();
        this.id_number = in.readString();
        this.nationality = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RecipientDataInV4> CREATOR = new Creator<RecipientDataInV4>() {
        @Override
        public RecipientDataInV4 createFromParcel(Parcel in) {
            return new RecipientDataInV4(in);
        }

        @Override
        public RecipientDataInV4[] newArray(int size) {
            return new RecipientDataInV4[size];
        }
    };
}
