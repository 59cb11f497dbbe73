/*
 * Holds a restore id and a verification id; @Parcelize generates its Parcelable code.
 */
package com.fenritro.emqapp2.data.api.`in`

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class RestoreResult(
    var restore_id: Int,
    var verification_id: Int
) : Parcelable
