/*
 * Holds a task's workflow id, state, transfer id and type as strings.
 */
package com.fenritro.emqapp2.data.api.`in`

data class Task(
    val workflow_id: String,
    val state: String,
    val transfer_id: String,
    val type : String
)
