/*
 * Immutable pair of refund method and address strings, both required non-null.
 */
package com.fenritro.emqapp2.data.api.`in`

data class RefundCheckHK(
    val refund_method: String,
    val refund_address: String
)
