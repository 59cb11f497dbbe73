/*
 * Receives the result of the refund list request and moves it into view model LiveData. Loading
 * state and errors are forwarded. On success each refund becomes a reminder message appended to
 * the shared reminders list. Open refunds get a message chosen from their transfer's state, and
 * rejected and failed ones get a message from RefundReminderFormatter. Every non-open refund also
 * becomes a RefundHolder. finished is posted as true after every outcome.
 */
package app.transaction

import android.app.Application
import app.util.AppHelper
import app.util.RefundReminderFormatter
import app.common.utils.AppUtils
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.EmqApplication
import com.fenritro.emqapp2.data.api.`in`.ErrorResponse
import com.fenritro.emqapp2.data.api.`in`.RefundDetail
import com.fenritro.emqapp2.data.api.listener.DataListener

/**
 * reminders belongs to the caller and is appended to, not cleared, so items already in it are
 * sorted and posted together with the refund reminders.
 */
class RefundListListener(
    private val viewModel: TransactionListViewModel,
    private val reminders: ArrayList<ReminderHolder>
) : DataListener<List<RefundDetail>> {

    override fun onLoading(isLoading: Boolean) {
        viewModel.loading.postValue(isLoading)
    }

    override fun onNetworkError(errorMsg: String?) {
        viewModel.errorMessage.postValue(errorMsg)
        viewModel.finished.postValue(true)
    }

    override fun onServerError(errorResponse: ErrorResponse?, errorMsg: String?) {
        viewModel.errorMessage.postValue(errorMsg)
        viewModel.finished.postValue(true)
    }

    override fun onSuccess(refundDetails: List<RefundDetail>?) {
        if (refundDetails != null) {
            // Refunds are grouped by state. A refund in any other state gets no reminder but still
            // gets a RefundHolder below.
            val failedRefunds = refundDetails.filter { detail ->detail.state == "failed"}
            val rejectedRefunds = refundDetails.filter{detail -> detail.state == "rejected"}
            val openRefunds = refundDetails.filter {detail -> detail.state == "open"}

            openRefunds.forEach { detail ->
                val transfer = viewModel.transfers?.firstOrNull { it.id == detail.transfer_id }
                val recipientData = transfer?.dest?.recipient_data
                val recipientName = AppUtils.getRecipientLegalName(recipientData!!)
                val formattedAmount = AppHelper.formatAmount(detail.pay_amount, detail.currency)
                val currencyUpper = detail.currency.toUpperCase()
                val app = EmqApplication.getInstance()!!

                // Payin transfers pick a template by state: cancelled, expired or other. Other
                // transfers use the cancel text when cancelled, the failed text when expired, and
                // the plain excess text otherwise. Every template gets the amount, the upper-case
                // currency and the recipient name, in that order.
                val message = String.format(if (transfer!!.simplified_state == "payin") {
                    when (transfer.state) {
                        "cancelled" -> app.getString(R.string.transaction_list_reminder_excess_payin_refund_cancel)
                        "expired" -> app.getString(R.string.transaction_list_reminder_excess_payin_refund_expired)
                        else -> app.getString(R.string.transaction_list_reminder_payin_state_excess_refund)
                    }
                } else {
                    if (transfer.state == "cancelled" || transfer.state == "expired") {
                        if (transfer.state == "cancelled") app.getString(R.string.transaction_list_reminder_excess_payin_refund_cancel)
                        else app.getString(R.string.transaction_list_reminder_tx_failed)
                    } else {
                        app.getString(R.string.transaction_list_reminder_excess_payin_refund)
                    }
                }, formattedAmount, currencyUpper, recipientName)
                reminders.add(ReminderHolder(message, detail.created, refundDetail = detail))
            }

            rejectedRefunds.forEach { detail ->
                val errorMessage = RefundReminderFormatter.buildRefundFailedMessage(viewModel.getApplication<Application>(), detail)
                reminders.add(
                    ReminderHolder(
                        errorMessage,
                        detail.created,
                        refundDetail = detail
                    )
                )
            }

            failedRefunds.forEach { detail ->
                val message = RefundReminderFormatter.buildRefundFailedMessage(viewModel.getApplication<Application>(), detail)
                reminders.add(ReminderHolder(message, detail.created, refundDetail = detail))
            }

            val refundHolders = ArrayList<RefundHolder>()
            refundDetails.filter { it.state != "open" }.forEach {
                refundHolders.add(RefundHolder(it))
            }

            if (reminders.size > 1) {
                // compareValues compares the created strings as text and ranks null below any
                // value, so after this descending sort items without created come last.
                reminders.sortWith(CreatedDescComparator2())
            }

            // Nothing is posted for these two when refundDetails is null, but finished still is.
            viewModel.reminderItems.postValue(reminders)
            viewModel.refundHolders.postValue(refundHolders)
        }
        viewModel.finished.postValue(true)
    }
}
