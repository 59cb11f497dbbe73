/*
 * Parcelable pair of strings that writeToParcel writes as transfer_id then recipient. The private
 * constructor, called by CREATOR, reads them back in that order. CustomerReward writes these
 * strings directly inside its own parcel.
 */
package com.fenritro.emqapp2.data.api.`in`

import android.os.Parcel
import android.os.Parcelable

data class CustomerRewardInfo(
    val transfer_id: String = "",
    val recipient: String = ""
) : Parcelable {
    /**
     * A null read for either string throws here through !!.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(transfer_id)
        parcel.writeString(recipient)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<com.fenritro.emqapp2.data.api.`in`.CustomerRewardInfo> {
            override fun createFromParcel(parcel: Parcel): CustomerRewardInfo {
                return CustomerRewardInfo(parcel)
            }

            override fun newArray(size: Int): Array<CustomerRewardInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
