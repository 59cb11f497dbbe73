/*
 * Holds two string lists and a reviewing flag and makes them Parcelable, so an instance can travel
 * in Android Bundles; the companion adds six reject-code string constants and the CREATOR field
 * the platform looks up.
 */
package com.fenritro.emqapp2.data.api.`in`

import android.os.Parcel
import android.os.Parcelable

data class KycStatus(
    var awaiting_acceptance: List<String>, var reject_reasons: List<String>,
    var reviewing: Boolean = false) : Parcelable {

    companion object {
        const val REJECT_WRONG_NAME = "wrong_name"
        const val REJECT_WRONG_FIRST_NAME = "wrong_first_name"
        const val REJECT_WRONG_LAST_NAME = "wrong_last_name"
        const val REJECT_WRONG_NATIONALITY = "wrong_nationality"
        const val REJECT_WRONG_OCCUPATION = "wrong_occupation"
        const val REJECT_WRONG_ADDRESS = "wrong_address"

        @JvmField
        val CREATOR: Parcelable.Creator<KycStatus> = Creator()
    }

    class Creator : Parcelable.Creator<KycStatus> {
        /**
         * Fields are read in the exact order writeToParcel writes them, so changing one order
         * means changing both.
         */
        override fun createFromParcel(source: Parcel) = KycStatus(
            source.createStringArrayList()!!, source.createStringArrayList()!!, source.readInt() != 0)

        override fun newArray(size: Int): Array<KycStatus?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(awaiting_acceptance)
        dest.writeStringList(reject_reasons)
        // The Boolean goes out as 1 or 0, and createFromParcel treats any nonzero value as true.
        dest.writeInt(if (reviewing) 1 else 0)
    }
}
