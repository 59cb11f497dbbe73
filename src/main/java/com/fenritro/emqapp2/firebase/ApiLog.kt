/*
 * Holds four strings for one API log entry: timestamp, type, API name and text. It implements
 * Parcelable so it can be passed between Android components, with writeToParcel and the Parcel
 * constructor handling the fields in the same order.
 */
package com.fenritro.emqapp2.firebase

import android.os.Parcel
import android.os.Parcelable

data class ApiLog(
    var timeStamp: String = "",
    var type: String = "",
    var apiName: String = "",
    var log: String = "") : Parcelable {

    /**
     * Reads the strings in exactly the order writeToParcel writes them; a null string read back
     * makes !! throw NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(timeStamp)
        parcel.writeString(type)
        parcel.writeString(apiName)
        parcel.writeString(log)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ApiLog> = object : Parcelable.Creator<ApiLog> {
            override fun createFromParcel(parcel: Parcel): ApiLog {
                return ApiLog(parcel)
            }

            override fun newArray(size: Int): Array<ApiLog?> {
                return arrayOfNulls(size)
            }
        }

        const val TYPE_SERVER_ERROR = "server_error"
        const val TYPE_NETWORK_ERROR = "network_error"
    }
}
