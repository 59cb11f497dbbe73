/*
 * Carries a refund_failover string; the constants hold the retry and refund-again values.
 */
package com.fenritro.emqapp2.data.api.`in`

data class RefundRetryAction (val refund_failover: String){
    companion object{
        const val RETRY = "retry"
        const val REFUND_AGAIN = "refund_again"
    }
}
