/*
 * Holds referral details and makes them Parcelable by writing its four strings in a fixed order
 * that createFromParcel reads back in that same order.
 */
package com.fenritro.emqapp2.data.api.`in`

import android.os.Parcel
import android.os.Parcelable

// Referral
data class Info(
    var referral_type: String = "", // referrer | referee
    var referrer: String = "",
    var referee: String = "",
    var referral_code: String = ""
) : Parcelable {

    companion object {
        const val TYPE_REFERRER = "referrer"
        const val TYPE_REFEREE = "referee"

        @JvmField
        val CREATOR: Parcelable.Creator<Info> = object : Parcelable.Creator<Info> {
            // Each readString result is forced non-null with !!, so a null string in the parcel
            // throws NullPointerException here.
            override fun createFromParcel(parcel: Parcel) = Info(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )

            override fun newArray(size: Int): Array<out Info?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the read order in createFromParcel, because a Parcel is read by
     * position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(referral_type)
        parcel.writeString(referrer)
        parcel.writeString(referee)
        parcel.writeString(referral_code)
    }
}
