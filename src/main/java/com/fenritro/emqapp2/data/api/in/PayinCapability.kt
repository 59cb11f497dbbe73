/*
 * Parcelable country-and-status record whose nullable missing list stays reassignable after
 * construction.
 */
package com.fenritro.emqapp2.data.api.`in`

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PayinCapability(
    val country: String,
    val status: String,
    var missing: List<String>?
) : Parcelable
