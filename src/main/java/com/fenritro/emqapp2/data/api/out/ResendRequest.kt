/*
 * Groups recipient and account ids with an immutable transfer_id string.
 */
package com.fenritro.emqapp2.data.api.out

class ResendRequest(
    var recipient_id:Int,
    var account_id:Int,
    val transfer_id:String
)
