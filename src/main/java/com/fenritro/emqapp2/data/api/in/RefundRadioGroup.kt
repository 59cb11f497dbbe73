/*
 * Groups a key, a label, an int value and an optional Extra for one option.
 */
package com.fenritro.emqapp2.data.api.`in`

data class RefundRadioGroup(
    val key:String,
    val label:String,
    val value:Int,
    val extra: Extra?
)
