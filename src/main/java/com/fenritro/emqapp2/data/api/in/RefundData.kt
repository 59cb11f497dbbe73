/*
 * Mutable, Parcelable refund details where every string defaults to empty but also accepts null;
 * only the same-as-ARC flag must be passed.
 */
package com.fenritro.emqapp2.data.api.`in`

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class RefundData(
    var refund_address: String? = "",
    var refund_address_same_as_arc: Boolean,
    var refund_bank_name: String? = "",
    var refund_bank_code: String? = "",
    var refund_bank_account: String? = "",
    var refund_bank_account_name: String? = "",
    var refund_fullname: String? = "",
    var check_number:String? = "",
    var tracking_number:String? = ""
) : Parcelable {

    /**
     * These constants spell exactly three property names, so they can serve as keys naming those
     * fields.
     */
    companion object {
        const val KEY_ADDRESS_SAME_AS_ARC = "refund_address_same_as_arc"
        const val KEY_ADDRESS = "refund_address"
        const val KEY_FULLNAME = "refund_fullname"
    }
}
