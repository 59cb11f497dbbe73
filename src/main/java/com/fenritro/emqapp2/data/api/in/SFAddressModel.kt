/*
 * Holds one address entry: region, district, code, address text and business hours.
 */
package com.fenritro.emqapp2.data.api.`in`

data class SFAddressModel(
    val region: String,
    val district: String,
    val code: String,
    val address: String,
    val businessHours: String,
)
