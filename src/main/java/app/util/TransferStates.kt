/*
 * Classifies transfers by their state strings. Cancelled or expired transfers are excluded from
 * every other check.
 */
package app.util

import com.fenritro.emqapp2.data.api.`in`.Transfer

/**
 * Checks on a transfer's state.
 */
object TransferStates {

    @JvmStatic
    fun isCancelledOrExpired(transfer: Transfer): Boolean {
        // This comparison is exact and case-sensitive, unlike the simplified-state checks below.
        return (transfer.state == "cancelled") || (transfer.state == "expired")
    }

    @JvmStatic
    fun isPendingReview(transfer: Transfer): Boolean {
        val stateShort = transfer.simplified_state
        // A transfer is pending review when its simplified state is review or payin, in any case.
        return !isCancelledOrExpired(transfer) &&
                (stateShort.equals("review", ignoreCase = true) || stateShort.equals("payin", ignoreCase = true))
    }

    @JvmStatic
    fun isCashPickupCancellable(transfer: Transfer): Boolean {
        val stateShort = transfer.simplified_state
        // Cancellable only for cash pickup in the payout or sent state, and only if no cancel
        // request is already in progress.
        return !isCancelledOrExpired(transfer) &&
                (stateShort.equals("payout", ignoreCase = true) || stateShort.equals("sent", ignoreCase = true)) &&
                transfer.dest.type.equals("cash_pickup", ignoreCase = true) &&
                ("requesting" != transfer.requested_cancel_state)
    }
}
