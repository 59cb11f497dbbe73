/*
 * Pairs an untyped record with an int type tag, TYPE_PAYBACK or TYPE_REFUND.
 */
package com.fenritro.emqapp2.data.api.`in`

data class RefundWrapper(
    var data:Any,
    var type: Int
){
    companion object{
        const val TYPE_PAYBACK = 0
        const val TYPE_REFUND = 1
    }

    /**
     * The branch is chosen by the runtime class of data, not by type, and any other class gives an
     * empty string.
     */
    val workflowId : String
        get(){
            return when(data){
                is RefundDetail-> (data as RefundDetail).workflow_id
                is Payback-> (data as Payback).workflow_id
                else-> ""
            }
        }
}
