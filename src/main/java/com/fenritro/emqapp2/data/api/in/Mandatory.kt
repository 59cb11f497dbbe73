/*
 * Immutable key and value string pair with data-class equality.
 */
package com.fenritro.emqapp2.data.api.`in`

data class Mandatory (
        val key: String,
        val value: String
)
