package com.fenritro.emqapp2.ui.kyc.documentmodel

import android.os.Parcelable

/**
 * One document that a category accepts (type and set as the server names them). The country is
 * filled in by the screen before an upload.
 */
@kotlinx.android.parcel.Parcelize
data class DocDetail (

        var key: String = "",
        var type: String = "",
        var set: String = "",
        var country: String? = null,
        var country_restrict: List<String>? = null,
        var label: String? = null,
        var check_only: Boolean = false
): Parcelable
