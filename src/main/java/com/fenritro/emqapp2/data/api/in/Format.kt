/*
 * Describes one form field; radio_group may be null, while mandatory_for is always a list.
 */
package com.fenritro.emqapp2.data.api.`in`

data class Format(
    val type: String,
    val key: String,
    val format: String,
    val source: String,
    val radio_group: List<RefundRadioGroup>?,
    val label: String,
    val desc: String,
    val mandatory_for: List<Mandatory>
)
