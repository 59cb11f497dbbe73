/*
 * Turns a reason string resource id into the refund-failed prefix text, with amount and currency
 * fixed at construction.
 */
package app.util

import android.content.Context
import com.fenritro.emqapp.R

class RefundFailedPrefixLambda(
    private val context: Context,
    private val amount: String,
    private val currency: String
) : (Int) -> String {
    /**
     * Uses the same template and argument order as the prefix branch of
     * RefundReminderFormatter.buildRefundFailedMessage.
     */
    override fun invoke(reasonResId: Int): String =
        context.getString(R.string.transaction_list_reminder_refund_failed_prefix)
            .format(amount, currency, context.getString(reasonResId))
}
