/*
 * Immutable single-string holder; value equality compares only the token.
 */
package com.fenritro.emqapp2.data.api.`in`

data class RefreshToken(
    val token: String
)
