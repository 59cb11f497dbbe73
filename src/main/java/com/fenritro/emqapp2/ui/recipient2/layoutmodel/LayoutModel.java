/*
 * Groups one country's shared recipient_data items with its list of Method entries and answers key
 * lookups across them, always ignoring case. getRecipientDataItemByMethodData picks a method by
 * type and partner and hands the key search to that method, while getDataItemSource looks at the
 * shared items before the method items. The whole model is parceled as country followed by the two
 * typed lists, and the Parcel constructor reads them back in that order.
 */
package com.fenritro.emqapp2.ui.recipient2.layoutmodel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LayoutModel implements Parcelable {
    public String country;
    public List<RecipientDataItem> recipient_data;
    public List<Method> methods;

    public String getCountry() {
        return country;
    }

    public List<Method> getMethods() {
        return methods;
    }

    public List<RecipientDataItem> getRecipientData() {
        return recipient_data;
    }


    /**
     * Only the first method whose type and partner both match is searched, even if a later one
     * matches too. Null comes back both when no method matches and when the matching method has no
     * item with that key.
     */
    public RecipientDataItem getRecipientDataItemByMethodData(String methodType, String methodPartner, String type) {
        for (Method method : getMethods()) {
            if (method.getType().equalsIgnoreCase(methodType) && method.getPartner().equalsIgnoreCase(methodPartner)) {
                return method.getRecipientDataItemFromKey(type);
            }
        }
        return null;
    }
    /**
     * Shared items win over method items: if "bank" is in recipient_data with source "data_list"
     * and also in a method with source "api", this returns "data_list". Items with a null key are
     * skipped, and methods are searched in list order.
     */
    public String getDataItemSource(String key){
        for (RecipientDataItem item : recipient_data){
            if (item.getKey() != null && item.getKey().equalsIgnoreCase(key))
                return item.getSource();
        }
        for (Method method : methods){
            for (RecipientDataItem item : method.getData()) {
                if (item.getKey() != null && item.getKey().equalsIgnoreCase(key))
                    return item.getSource();
            }
        }
        return null;

    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.country);
        dest.writeTypedList(this.recipient_data);
        dest.writeTypedList(this.methods);
    }

    public LayoutModel() {
    }

    /**
     * Both lists are rebuilt with the element CREATORs in the same order writeToParcel wrote them.
     */
    public LayoutModel(Parcel in) {
        this.country = in.readString();
        this.recipient_data = in.createTypedArrayList(RecipientDataItem.CREATOR);
        this.methods = in.createTypedArrayList(Method.CREATOR);
    }

    public static final Parcelable.Creator<LayoutModel> CREATOR = new Parcelable.Creator<LayoutModel>() {
        @Override
        public LayoutModel createFromParcel(Parcel source) {
            return new LayoutModel(source);
        }

        @Override
        public LayoutModel[] newArray(int size) {
            return new LayoutModel[size];
        }
    };
}
