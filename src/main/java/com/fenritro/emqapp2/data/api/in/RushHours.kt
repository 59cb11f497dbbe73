/*
 * Holds a time and a unit as strings, both empty by default.
 */
package com.fenritro.emqapp2.data.api.`in`

data class RushHours(
    val time : String = "",
    val unit : String = ""
)
