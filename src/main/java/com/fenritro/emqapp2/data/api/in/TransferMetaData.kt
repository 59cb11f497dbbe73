/*
 * Holds one reversed flag and makes it Parcelable by storing it in a Parcel as a single int.
 */
package com.fenritro.emqapp2.data.api.`in`

import android.os.Parcel
import android.os.Parcelable

data class TransferMetaData(val reversed: Boolean) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes true as 1 and false as 0, and the parcel constructor reads any nonzero int back
        // as true.
        parcel.writeInt(if (reversed) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TransferMetaData> {
        override fun createFromParcel(parcel: Parcel): TransferMetaData {
            return TransferMetaData(parcel)
        }

        override fun newArray(size: Int): Array<TransferMetaData?> {
            return arrayOfNulls(size)
        }
    }

}
