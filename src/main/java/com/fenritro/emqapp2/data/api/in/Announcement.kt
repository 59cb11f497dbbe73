/*
 * Announcement record with timing, country, method, label and localized text fields, made
 * Parcelable so it can be passed between Android components. The secondary constructor and
 * writeToParcel must read and write fields in the same order, including the map and the trailing
 * label, or values land in the wrong fields.
 */
package com.fenritro.emqapp2.data.api.`in`

import android.os.Parcel
import android.os.Parcelable

data class Announcement(
    var id: String,
    var notice_at: Long,
    var start_at: Long,
    var end_at: Long,
    var pay_in_country: String,
    var payout_country: String,
    var pay_in_method: String,
    var payout_method: String,
    var localization:      Map<String, String>,
    var label: String

) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        mutableMapOf<String, String>().apply {
            // The map is stored as a count followed by alternating key and value strings; for
            // example, a count of two means four strings are read before the label.
            repeat(parcel.readInt()) {
                val key = parcel.readString()
                val value = parcel.readString()
                put(key, value)
            }
        },
        parcel.readString()
       ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeLong(notice_at)
        parcel.writeLong(start_at)
        parcel.writeLong(end_at)
        parcel.writeString(pay_in_country)
        parcel.writeString(payout_country)
        parcel.writeString(pay_in_method)
        parcel.writeString(payout_method)
        // The count is written first so the reading constructor knows how many key/value pairs
        // follow.
        parcel.writeInt(localization.size)
        localization.entries.forEach { entry ->
            parcel.writeString(entry.key)
            parcel.writeString(entry.value)
        }
        parcel.writeString(label)

    }

    override fun describeContents(): Int {
        // No file descriptors are written, so no special content flags are reported.
        return 0
    }

    /**
     * It is named CREATOR so that Android's Parcelable machinery can find it and rebuild
     * instances.
     */
    companion object CREATOR : Parcelable.Creator<Announcement> {

        override fun createFromParcel(source: Parcel) = Announcement(source)

        override fun newArray(size: Int): Array<Announcement?> {

            return arrayOfNulls(size)
        }

    }



}
