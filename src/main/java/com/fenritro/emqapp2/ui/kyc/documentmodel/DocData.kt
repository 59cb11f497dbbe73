package com.fenritro.emqapp2.ui.kyc.documentmodel

import android.os.Parcelable

/**
 * Document settings by pay-in country, then by nationality (lowercase keys, "default" for any
 * other); non_country holds the lists that depend on no country, such as "others".
 */
@kotlinx.android.parcel.Parcelize
data class DocData (

        var country: Map<String, Map<String, DocNationality>> = HashMap(),
        var non_country: Map<String, Map<String, DocNationality>> = HashMap()
): Parcelable
