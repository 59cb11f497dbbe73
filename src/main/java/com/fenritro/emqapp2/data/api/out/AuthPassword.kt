/*
 * Password credentials whose type field defaults to "password" unless a value is passed.
 */
package com.fenritro.emqapp2.data.api.out

data class AuthPassword(
    val type: String = "password",
    val username: String,
    val password: String
)
