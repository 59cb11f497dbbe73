package com.fenritro.emqapp2.data.api.`in`

/**
 * Immutable value carrying a cancellation status string; its values aren't constrained here.
 */
data class CancelTxResult(val cancellation_status: String)
