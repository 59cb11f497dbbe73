/*
 * Describes one recipient form field: its key, label, format and hint, where its value comes from,
 * and rules on optionality, PII and how it is composed from BasicItem parts. The constants give
 * the known field keys and source kinds that source and key values are compared against, with
 * isSourceType doing the source comparison. methodType and methodPartner are not part of an item's
 * own data and are filled in by RecipientDataStructure.getData from the owning Method. Every
 * field, including the data_list map, goes through a Parcel in one fixed order that the Parcel
 * constructor must mirror.
 */
package com.fenritro.emqapp2.ui.recipient2.layoutmodel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecipientDataItem implements Parcelable {
    public static final String KEY_NAME = "name";
    public static final String KEY_ID_TYPE = "id_type";
    public static final String KEY_ID = "id";
    public static final String KEY_MOBILE_NUMBER = "mobile_number";
    public static final String KEY_BANK = "bank";
    public static final String KEY_BRANCH = "branch";
    public static final String KEY_ACCOUNT_NUMBER = "account_number";
    public static final String KEY_ADDRESS = "address";
    public static final String KEY_ADDRESS_CITY = "address_city";
    public static final String KEY_ADDRESS_STATE = "address_state";
    public static final String KEY_DATE_OF_BIRTH = "date_of_birth";
    public static final String KEY_LEGAL_NAME_FIRST = "legal_name_first";
    public static final String KEY_LEGAL_NAME_LAST = "legal_name_last";
    public static final String KEY_NATIONALITY = "nationality";
    public static final String KEY_NUMBER = "number";

    public static final String SOURCE_DATA_LIST = "data_list";
    public static final String SOURCE_API = "api";
    public static final String SOURCE_NUMBER_KEYBOARD = "number_keyboard";
    public static final String SOURCE_PHONE_KEYBOARD = "phone_keyboard";
    public static final String SOURCE_DATE_PICKER = "datepicker";
    public static final String SOURCE_COMPOSED = "composed";
    public static final String SOURCE_FIX = "fix";
    public static final String SOURCE_FPO = "fpo";

    public static final String MANDATORY_FOR_ALL = "all";

    /**
     * Set only through the setters, which RecipientDataStructure.getData calls with the enclosing
     * Method's type and partner; both values are also parceled.
     */
    public String methodType;
    public String methodPartner;
    public String key;
    public String format;
    public String label;
    public String source;
    public String optional;
    public String belong_to;
    public String content;
    public String hint;
    /**
     * Pairs of strings for a list-type field. A null map is never kept through a parcel: it comes
     * back as an empty map.
     */
    public Map<String, String> data_list;
    /**
     * Can be null before parceling; isPii treats null as false, and after reading from a parcel it
     * is never null.
     */
    public Boolean is_pii;
    public List<String> optional_with;
    public List<BasicItem> mandatory_for;
    public List<String> resend_editable_payout_type;
    public List<BasicItem> composed_by;

    public String getKey() {
        return key;
    }

    public String getFormat() {
        return format;
    }

    public String getHint() {
        return hint;
    }

    public void setMethodType(String type) {
        this.methodType = type;
    }

    public void setMethodPartner(String partner) {
        this.methodPartner = partner;
    }

    public String getMethodType() {
        return methodType;
    }

    public String getMethodPartner() {
        return methodPartner;
    }

    public String getLabel() {
        return label;
    }

    public String getSource() {
        return source;
    }

    public List<BasicItem> getComposed_by() {
        return composed_by;
    }

    /**
     * A null or empty source gives false. Case is ignored, so a source of "API" matches
     * SOURCE_API.
     */
    public boolean isSourceType(String type) {
        return  !TextUtils.isEmpty(source) && source.equalsIgnoreCase(type);
    }

    public Map<String, String> getDataList() {
        return data_list;
    }

    public String getOptional() {
        return optional;
    }

    public String getBelongTo() {
        return belong_to;
    }

    /** A missing flag (server data without is_pii) counts as false. */
    public Boolean isPii() {
        return Boolean.TRUE.equals(is_pii);
    }

    public List<String> getOptionalWith() {
        return optional_with;
    }
    public List<BasicItem> getMandatoryFor(){
        return mandatory_for;
    }

    public List<String> getResendEditablePayoutType() {
        return resend_editable_payout_type;
    }

    public String getContent() {
        return content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is methodType, methodPartner, key, format, label, source, optional,
     * belong_to, optional_with, content, hint, the PII byte, data_list, mandatory_for, composed_by
     * and resend_editable_payout_type. Any new field must be added at the same position here and
     * in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.methodType);
        dest.writeString(this.methodPartner);
        dest.writeString(this.key);
        dest.writeString(this.format);
        dest.writeString(this.label);
        dest.writeString(this.source);
        dest.writeString(this.optional);
        dest.writeString(this.belong_to);
        dest.writeStringList(this.optional_with);
        dest.writeString(this.content);
        dest.writeString(this.hint);
        // A null is_pii is written as false. After reading it is never null.
        dest.writeByte(Boolean.TRUE.equals(this.is_pii) ? (byte) 1 : (byte) 0);
        // The map is written as a count followed by key and value strings. For example, two
        // entries write 2 followed by four strings. A null map writes only a count of 0.
        if (this.data_list == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(this.data_list.size());
            // Pairs follow the map's iteration order, but the reader puts them into a HashMap, so
            // any ordering the original map had is not kept.
            for (Map.Entry<String, String> entry : this.data_list.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());
            }
        }
        dest.writeTypedList(this.mandatory_for);
        dest.writeTypedList(this.composed_by);
        dest.writeStringList(this.resend_editable_payout_type);
    }

    public RecipientDataItem() {
    }

    public RecipientDataItem(Parcel in) {
        this.methodType = in.readString();
        this.methodPartner = in.readString();
        this.key = in.readString();
        this.format = in.readString();
        this.label = in.readString();
        this.source = in.readString();
        this.optional = in.readString();
        this.belong_to = in.readString();
        this.optional_with = in.createStringArrayList();
        this.content = in.readString();
        this.hint = in.readString();
        // Any nonzero byte means true, matching the 1 or 0 that writeToParcel stores.
        this.is_pii = in.readByte() != 0;
        // The count tells how many key and value string pairs follow. With 0 the loop does not run
        // and data_list is left as an empty HashMap.
        int dataListSize = in.readInt();
        this.data_list = new HashMap<String, String>(dataListSize);
        for (int i = 0; i < dataListSize; i++) {
            String key = in.readString();
            String value = in.readString();
            this.data_list.put(key, value);
        }
        // Both BasicItem lists are rebuilt with BasicItem.CREATOR, after the map and before the
        // payout type strings, as they were written.
        this.mandatory_for = in.createTypedArrayList(BasicItem.CREATOR);
        this.composed_by = in.createTypedArrayList(BasicItem.CREATOR);
        this.resend_editable_payout_type = in.createStringArrayList();
    }

    public static final Parcelable.Creator<RecipientDataItem> CREATOR = new Parcelable.Creator<RecipientDataItem>() {
        @Override
        public RecipientDataItem createFromParcel(Parcel source) {
            return new RecipientDataItem(source);
        }

        @Override
        public RecipientDataItem[] newArray(int size) {
            return new RecipientDataItem[size];
        }
    };
}
