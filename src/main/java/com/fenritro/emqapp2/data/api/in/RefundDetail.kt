/*
 * Holds one refund record as strings plus an optional nested RefundData, and moves it across
 * Android Parcel boundaries. writeToParcel writes the fields in declaration order, and the Parcel
 * constructor reads them back in that same order, so adding or reordering a field means changing
 * both together. The nested data is preceded by an int presence flag. CREATOR, backed by the
 * nested Creator class, rebuilds instances, and the companion constants name reject reason codes
 * and refund methods.
 */
package com.fenritro.emqapp2.data.api.`in`

import android.os.Parcel
import android.os.Parcelable

data class RefundDetail(
    var workflow_id:String = "",
    var pay_amount:String = "",
    var refund_amount:String = "",
    var fee_amount: String = "",
    var currency: String = "",
    var state: String = "",
    var transfer_id: String = "",
    var refund_transfer_id: String? = "",
    var created: String = "",
    var data: RefundData? = null,
    var refund_method: String? = "",
    var reject_reason_code: String? = "",
    val refund_transfer_digest_code: String
) :
    Parcelable {
    /**
     * Reads must follow writeToParcel's order exactly. A null for any field read with !! throws
     * NullPointerException, while refund_transfer_id, refund_method and reject_reason_code may
     * come back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readInt().let { if (it != 0) parcel.readParcelable<RefundData>(RefundData::class.java.classLoader) else null },
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(workflow_id)
        parcel.writeString(pay_amount)
        parcel.writeString(refund_amount)
        parcel.writeString(fee_amount)
        parcel.writeString(currency)
        parcel.writeString(state)
        parcel.writeString(transfer_id)
        parcel.writeString(refund_transfer_id)
        parcel.writeString(created)
        // Presence flag: 1 means data follows as a parcelable, 0 means nothing follows. The reader
        // checks it before reading data.
        parcel.writeInt(data?.let { 1 } ?: 0)
        // Written only when the flag above is 1, so a reader that sees 0 reads nothing here.
        data?.let { parcel.writeParcelable(it, 0) }
        parcel.writeString(refund_method)
        parcel.writeString(reject_reason_code)
        parcel.writeString(refund_transfer_digest_code)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<RefundDetail> {
        override fun createFromParcel(parcel: Parcel): RefundDetail {
            return RefundDetail(parcel)
        }

        override fun newArray(size: Int): Array<RefundDetail?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        const val REJECT_BY_BANK_ACCOUNT_NUMBER = "wrong_info::bank_account_number"
        const val REJECT_BY_BANK_ACCOUNT_NAME = "wrong_info::bank_account_name"
        const val REJECT_BY_BANK_CODE = "wrong_info::bank_code"
        const val REJECT_BY_ADDRESS = "wrong_info::address"
        const val REJECT_BY_DOCUMENT = "wrong_info::incorrect_document"

        const val METHOD_BANK = "bank"
        const val METHOD_CHECK = "check"

        @JvmField
        val CREATOR: Parcelable.Creator<RefundDetail> = Creator()
    }
}
