/*
 * Carries a discount record through an Android Parcel. writeToParcel writes ten fields in
 * declaration order, the boolean as an int, then a flag and the optional info. The parcel
 * constructor reads that exact sequence, so adding or reordering a field means changing both
 * sides.
 */
package com.fenritro.emqapp2.data.api.`in`

import android.os.Parcel
import android.os.Parcelable

data class Discount(
    var effect: String = "",
    var uses: Int = 0,
    var created: String = "",
    var expired: Boolean = false,
    var expires: String = "",
    var label: String = "",
    var code: String = "",
    var currency: String = "",
    var units: String = "",
    var payout_partner: String = "",
    var info: Info? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        if (parcel.readInt() != 0) Info.CREATOR.createFromParcel(parcel) else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(effect)
        parcel.writeInt(uses)
        parcel.writeString(created)
        parcel.writeInt(if (expired) 1 else 0)
        parcel.writeString(expires)
        parcel.writeString(label)
        parcel.writeString(code)
        parcel.writeString(currency)
        parcel.writeString(units)
        parcel.writeString(payout_partner)
        // presence flag followed by the info payload
        val info = this.info
        if (info != null) {
            parcel.writeInt(1)
            info.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Discount> {
        override fun createFromParcel(parcel: Parcel): Discount {
            return Discount(parcel)
        }

        override fun newArray(size: Int): Array<Discount?> {
            return arrayOfNulls(size)
        }
    }
}
