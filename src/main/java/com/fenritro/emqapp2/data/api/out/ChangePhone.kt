/*
 * Groups username, mobile and password into one immutable value object.
 */
package com.fenritro.emqapp2.data.api.out

data class ChangePhone(
    val username: String,
    val mobile: String,
    val password: String
)
