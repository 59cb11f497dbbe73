/*
 * Immutable record of one payback, with its amounts and currency kept as strings, its state,
 * transfer ids, created string, a resend flag and countdown seconds.
 */
package com.fenritro.emqapp2.data.api.`in`

data class Payback(val workflow_id:String,
                   val pay_amount:String,
                   val return_amount:String,
                   val fee_amount:String,
                   val currency: String,
                   val state:String,
                   val transfer_id:String,
                   val transfer_digest_code:String,
                   val created: String,
                   val is_able_to_resend:Boolean,
                   val countdown_seconds: Float
                   )
