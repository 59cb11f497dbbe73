/*
 * Groups username, verification_id and password into one immutable value object.
 */
package com.fenritro.emqapp2.data.api.out

data class ResendChangePhoneData(
    val username: String,
    val verification_id: Int,
    val password: String
)
