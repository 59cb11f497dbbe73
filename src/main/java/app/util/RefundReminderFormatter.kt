/*
 * Builds the transaction-list reminder text for a failed refund from a RefundDetail.
 * buildRefundFailedMessage formats amount and currency once, starts from the generic failed text,
 * and may replace it based on the state or on a reason that describeReasonCode looks up.
 */
package app.util

import android.content.Context
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.data.api.`in`.RefundDetail
import java.util.Locale

// ---------------------------------------------------------------------------
// Formatter singleton
// ---------------------------------------------------------------------------

/**
 * Refund failure reminder formatter — converts a [RefundDetail] into the
 * localized refund-failed message.
 */
object RefundReminderFormatter {

    /**
     * Build the localized transaction-list refund-failed message.
     */
    fun buildRefundFailedMessage(context: Context, refundDetail: RefundDetail): String {
        val amount = AppHelper.formatAmount(refundDetail.refund_amount, refundDetail.currency)
        // The currency is upper-cased with the default locale before it goes into every message
        // variant.
        val currency = refundDetail.currency.uppercase(Locale.getDefault())

        var message: String = context.getString(R.string.transaction_list_reminder_refund_failed)
            .format(amount, currency)
        RefundFailedPrefixLambda(context, amount, currency)

        // State "failed", matched ignoring case, wins over any reason code and always gives the
        // delivery-failed text.
        if (refundDetail.state.equals("failed", ignoreCase = true)) {
            message = context.getString(R.string.transaction_list_reminder_refund_delivery_failed)
                .format(amount, currency)
        } else {
            // For any other state a recognised code switches to the prefix text; for example,
            // "wrong_info::address" yields the prefix text with the incorrect-address description,
            // while an unknown code keeps the generic text.
            val reasonDescription = describeReasonCode(refundDetail.reject_reason_code)
            if (reasonDescription != null) {
                message = context.getString(R.string.transaction_list_reminder_refund_failed_prefix)
                    .format(amount, currency, reasonDescription)
            }
        }

        return message
    }

    /**
     * Resolve a refund-failed `reject_reason_code` slug into a localized
     * description. Returns `null` when the code is not one of the recognised
     * slugs.
     */
    fun describeReasonCode(code: String?): String? {
        // Matching is exact and case-sensitive, and descriptions come from AppHelper.getString
        // rather than from a caller's Context.
        if (code == null) return null
        return when (code) {
            "wrong_info::bank_account_number" ->
                AppHelper.getString(R.string.reminder_refund_failed_reason_incorrect_bank_account_number)
            "wrong_info::incorrect_document" ->
                AppHelper.getString(R.string.reminder_refund_failed_reason_incorrect_document)
            "wrong_info::bank_account_name" ->
                AppHelper.getString(R.string.reminder_refund_failed_reason_incorrect_bank_account_name)
            "wrong_info::bank_code" ->
                AppHelper.getString(R.string.reminder_refund_failed_reason_incorrect_bank_code)
            "wrong_info::address" ->
                AppHelper.getString(R.string.reminder_refund_failed_reason_incorrect_address)
            else -> null
        }
    }
}
