package com.fenritro.emqapp2.ui.kyc.documentmodel

import android.os.Parcelable

/**
 * A document category of the document settings (identity, proof of address, ...) with the
 * documents that satisfy it.
 */
@kotlinx.android.parcel.Parcelize
data class DocCategory (

        var key: String = "",
        var country: String? = null,
        var label: String? = null,
        var identification: String? = null,
        var doc_list: List<DocDetail> = ArrayList(),
        var kyc_tier: Int = 0
): Parcelable {

        // The documents a customer can pick; those marked check_only are only checked by staff
        fun filterDocListByCheckOnly(): List<DocDetail>
        {
                return doc_list.filter { !it.check_only }
        }
}
