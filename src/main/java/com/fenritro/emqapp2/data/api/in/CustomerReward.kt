/*
 * Lets a reward record travel through an Android Parcel. writeToParcel writes created, customer,
 * expires and from_referee, then hands the parcel to the nested info. CREATOR rebuilds the record
 * through the private constructor, which must read in that same order.
 */
package com.fenritro.emqapp2.data.api.`in`

import android.os.Parcel
import android.os.Parcelable

data class CustomerReward(
    val created: String,
    val customer: String,
    val expires: String,
    val from_referee: String?,
    val info: CustomerRewardInfo
) : Parcelable {
    /**
     * Each !! throws if a string read back as null; from_referee is the only field allowed to stay
     * null.
     */
    private constructor(parcel: Parcel) : this
        (parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        CustomerRewardInfo.CREATOR.createFromParcel(parcel)!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(created)
        parcel.writeString(customer)
        parcel.writeString(expires)
        parcel.writeString(from_referee)
        // Info is written inline with no presence flag, so the constructor reads its strings
        // straight after from_referee.
        info.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<com.fenritro.emqapp2.data.api.`in`.CustomerReward> {
            override fun createFromParcel(parcel: Parcel): CustomerReward {
                return CustomerReward(parcel)
            }

            override fun newArray(size: Int): Array<CustomerReward?> {
                return arrayOfNulls(size)
            }
        }
    }
}
