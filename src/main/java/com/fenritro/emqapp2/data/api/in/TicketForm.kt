/*
 * Holds a versioned form: its id and its list of top-level fields.
 */
package com.fenritro.emqapp2.data.api.`in`

data class TicketForm(
    val version: String,
    val form_id: String,
    val questionnaires: List<TicketField>
)
