/*
 * Plain data holder of four strings, with no Parcelable support.
 */
package com.fenritro.emqapp2.data.api.`in`

data class Extra(
    val type: String,
    val key: String,
    val format: String,
    val label: String
)
