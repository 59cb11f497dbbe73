/*
 * Pairs a token with a new_password, and both fields are mutable.
 */
package com.fenritro.emqapp2.data.api.out

data class ResetPasword(
    var token:String,
    var new_password:String
)
