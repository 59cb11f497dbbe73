/*
 * Outgoing request body carrying country, id and date of birth, all mutable.
 */
package com.fenritro.emqapp2.data.api.out

data class RestoreData(var country: String, var id: String, var date_of_birth: String)
{
}
