/*
 * Plain data holder wrapping one workflow_id string, not Parcelable.
 */
package com.fenritro.emqapp2.data.api.`in`

data class FailOverResult(
    val workflow_id: String
)
