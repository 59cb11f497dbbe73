/*
 * Describes a form as an id, a label and its list of field formats.
 */
package com.fenritro.emqapp2.data.api.`in`

data class Form(

    val id: String,
    val label: String,
    val format: List<Format>

)
