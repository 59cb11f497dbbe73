/*
 * Four required, immutable refund fields: method, address, Chinese name and a same-as-ARC flag.
 */
package com.fenritro.emqapp2.data.api.`in`

data class RefundCheckTW(
    val refund_method: String,
    val refund_address: String,
    val refund_chinese_name: String,
    val refund_address_same_as_arc: Boolean
)
