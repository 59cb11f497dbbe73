/*
 * Outgoing recipient record with names, native names, contact, address, identity fields and a list
 * of accounts. It is built from an incoming recipient or restored from a Parcel. Converting from
 * RecipientDataInV4 also converts each incoming account through RecipientAccountOutV4. The FIELD_
 * constants hold the names of several of these fields as strings. The Parcel methods place
 * accounts between address_line and id_number, and reads must follow that exact order.
 */
package com.fenritro.emqapp2.data.api.out;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fenritro.emqapp2.data.api.in.RecipientAccountInV4;
import com.fenritro.emqapp2.data.api.in.RecipientDataInV4;

import java.util.ArrayList;
import java.util.List;

public class RecipientDataOutV4 implements Parcelable{
    public static final String FIELD_ID = "id";
    public static final String FIELD_ADDRESS_STATE = "address_state";
    public static final String FIELD_ADDRESS_CITY = "address_city";
    public static final String FIELD_ADDRESS_LINE = "address_line";
    public static final String FIELD_MOBILE_NUMBER = "mobile_number";
    public static final String FIELD_LEGAL_NAME_FIRST = "legal_name_first";
    public static final String FIELD_LEGAL_NAME_LAST = "legal_name_last";
    public static final String FIELD_NATIVE_LEGAL_NAME_FIRST = "native_legal_name_first";
    public static final String FIELD_NATIVE_LEGAL_NAME_LAST = "native_legal_name_last";
    public Integer id;
    public String country, legal_name_first, legal_name_last,native_legal_name_first, native_legal_name_last, mobile_number, date_of_birth, address_state, address_zip, address_city, address_line,id_number, id_type;

    /**
     * Starts as an empty list. Both the empty and the id-only constructors keep it that way, and
     * so does the incoming-data constructor when the source has no accounts.
     */
    public List<RecipientAccountOutV4> accounts = new ArrayList<>();

    public RecipientDataOutV4() {}

    /**
     * A null id leaves the field null. All other fields stay null and accounts stays empty.
     */
    public RecipientDataOutV4(Integer id) {
        if (id != null)
            this.id = id;
    }

    public RecipientDataOutV4(RecipientDataInV4 recipientDataInV4) {
        this.id = recipientDataInV4.id;
        this.country = recipientDataInV4.country;
        this.legal_name_first = recipientDataInV4.legal_name_first;
        this.legal_name_last = recipientDataInV4.legal_name_last;
        // Empty native names are not copied, so this constructor never stores "" in either
        // native-name field; they stay null.
        if(!TextUtils.isEmpty(recipientDataInV4.native_legal_name_first)) {
            this.native_legal_name_first = recipientDataInV4.native_legal_name_first;
        }
        if(!TextUtils.isEmpty(recipientDataInV4.native_legal_name_last)) {
            this.native_legal_name_last = recipientDataInV4.native_legal_name_last;
        }
        this.mobile_number = recipientDataInV4.mobile_number;
        this.date_of_birth = recipientDataInV4.date_of_birth;
        this.address_state = recipientDataInV4.address_state;
        this.address_zip = recipientDataInV4.address_zip;
        this.address_city = recipientDataInV4.address_city;
        this.address_line = recipientDataInV4.address_line;

        this.id_number = recipientDataInV4.id_number;
        this.id_type = recipientDataInV4.id_type;

        // A null incoming list keeps the empty default. Otherwise each account is converted in
        // order: two incoming accounts give two RecipientAccountOutV4 entries in the same
        // positions.
        if(recipientDataInV4.accounts!=null) {
            this.accounts = new ArrayList<>();
            for (RecipientAccountInV4 recipientAccountIn : recipientDataInV4.accounts)
                this.accounts.add(new RecipientAccountOutV4(recipientAccountIn));
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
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
        // writeTypedList writes each account through its own writeToParcel. Moving this call
        // changes where every later field sits in the parcel.
        dest.writeTypedList(accounts);
        dest.writeString(id_number);
        dest.writeString(id_type);
    }

    public static final Parcelable.Creator<RecipientDataOutV4> CREATOR = new Parcelable.Creator<RecipientDataOutV4>() {

        @Override
        public RecipientDataOutV4 createFromParcel(Parcel source) {
            return new RecipientDataOutV4(source);
        }

        @Override
        public RecipientDataOutV4[] newArray(int size) {
            return new RecipientDataOutV4[size];
        }
    };

    public RecipientDataOutV4(Parcel in) {
        // readValue with the Integer loader restores a null id as null, matching writeValue on the
        // boxed field.
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        country = in.readString();
        legal_name_first = in.readString();
        legal_name_last = in.readString();
        native_legal_name_first = in.readString();
        native_legal_name_last = in.readString();
        mobile_number = in.readString();
        date_of_birth = in.readString();
        address_state = in.readString();
        address_zip = in.readString();
        address_city = in.readString();
        address_line = in.readString();
        // read in the same order as writeToParcel
        accounts = in.createTypedArrayList(RecipientAccountOutV4.CREATOR);
        id_number = in.readString();
        id_type = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
