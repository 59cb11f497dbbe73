/*
 * Top-level container holding a version string and a list of LayoutModel entries, one for each
 * country. getData is more than a getter: on each call it walks every model, method and item and
 * copies the method's type and partner into the item, then returns the same list. Parceling writes
 * the version and then the list, and the Parcel constructor reads them in that order.
 */
package com.fenritro.emqapp2.ui.recipient2.layoutmodel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RecipientDataStructure implements Parcelable {

    public String version;
    public List<LayoutModel> data;

    /**
     * Changes the items in place on every call, so callers get items that already know their
     * method type and partner. The loops use data, each model's methods and each method's data
     * directly, so all of them must be non-null.
     */
    public List<LayoutModel> getData() {
        for (LayoutModel model : data){
            for (Method method : model.getMethods()){
                for (RecipientDataItem item : method.getData()){
                    item.setMethodType(method.getType());
                    item.setMethodPartner(method.getPartner());
                }
            }
        }
        return data;
    }

    public String getVersion(){
        return version;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.version);
        dest.writeTypedList(this.data);
    }

    public RecipientDataStructure() {
    }

    /**
     * The version is read first and then the LayoutModel list, in the order writeToParcel wrote
     * them.
     */
    public RecipientDataStructure(Parcel in) {
        this.version = in.readString();
        this.data = in.createTypedArrayList(LayoutModel.CREATOR);
    }

    public static final Parcelable.Creator<RecipientDataStructure> CREATOR = new Parcelable.Creator<RecipientDataStructure>() {
        @Override
        public RecipientDataStructure createFromParcel(Parcel source) {
            return new RecipientDataStructure(source);
        }

        @Override
        public RecipientDataStructure[] newArray(int size) {
            return new RecipientDataStructure[size];
        }
    };
}
