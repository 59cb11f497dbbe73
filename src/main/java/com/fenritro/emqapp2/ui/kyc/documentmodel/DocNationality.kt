package com.fenritro.emqapp2.ui.kyc.documentmodel

import android.os.Parcelable

/** The document categories required for one nationality. */
@kotlinx.android.parcel.Parcelize
data class DocNationality (

        var category_list: List<DocCategory> = ArrayList()
): Parcelable
