/*
 * Personal identity and address fields that can be written into a Parcel. Every field is a
 * nullable String, written with writeString and read back with readString, so null values survive
 * the round trip.
 */
package com.fenritro.emqapp2.data.api.out

import android.os.Parcel
import android.os.Parcelable

data class Kyc(
    var legal_name_first: String? = "",
    var legal_name_last:String? = "",
    var legal_name_middle:String? = "",
    var nationality:String?="",
    var occupation:String?="",
    var address_line:String?="",
    var address_city:String?="",
    var address_country_code:String?) :Parcelable {
    /**
     * Reads the eight strings by position, so the order must match writeToParcel exactly or values
     * end up in the wrong fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * Any new field needs a matching read in the same position in the parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(legal_name_first)
        parcel.writeString(legal_name_last)
        parcel.writeString(legal_name_middle)
        parcel.writeString(nationality)
        parcel.writeString(occupation)
        parcel.writeString(address_line)
        parcel.writeString(address_city)
        parcel.writeString(address_country_code)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Kyc> {
        override fun createFromParcel(parcel: Parcel): Kyc {
            return Kyc(parcel)
        }

        override fun newArray(size: Int): Array<Kyc?> {
            return arrayOfNulls(size)
        }
    }

}
