package com.fenritro.emqapp2.data.api

/**
 * Immutable value with one boolean flag reporting whether an operation succeeded.
 */
data class SuccessResult(val success: Boolean)
