/*
 * Handles the payback response for the transaction list. Loading and error states are posted to
 * the view model's LiveData, while a successful result is turned into reminder rows. Each Payback
 * is matched to an already loaded transfer by transfer_id, and a message is built from its amount,
 * currency and the recipient's legal name. The rows are not published here; they are handed to a
 * refund-list request.
 */
package app.transaction

import app.util.AppHelper

import com.fenritro.emqapp.R
import com.fenritro.emqapp2.EmqApplication
import com.fenritro.emqapp2.data.api.ApiManager
import com.fenritro.emqapp2.data.api.`in`.ErrorResponse
import com.fenritro.emqapp2.data.api.`in`.Payback
import com.fenritro.emqapp2.data.api.listener.DataListener

import app.common.utils.AppUtils

import java.util.Locale

class ReminderDataListener(private val viewModel: TransactionListViewModel) : DataListener<Any?> {
    override fun onLoading(loading: Boolean) {
        viewModel.loading.postValue(loading)
    }

    override fun onNetworkError(message: String?) {
        viewModel.errorMessage.postValue(message)
        viewModel.finished.postValue(true)
    }

    override fun onServerError(errResponse: ErrorResponse?, message: String?) {
        viewModel.errorMessage.postValue(message)
        viewModel.finished.postValue(true)
    }

    override fun onSuccess(data: Any?) {
        val list = data as List<Payback>?
        val reminderList = arrayListOf<ReminderHolder>()
        // Paybacks with no matching transfer are skipped, as are all of them when transfers is
        // null. A null or empty list still starts the refund request.
        list?.forEach { payback ->
            viewModel.transfers?.firstOrNull { it.id == payback.transfer_id }?.let { transfer ->
                val recipient = transfer.dest?.recipient_data
                val name = AppUtils.getRecipientLegalName(recipient!!)
                val amount = AppHelper.formatAmount(payback.pay_amount, payback.currency)
                val code = payback.currency.uppercase(Locale.getDefault())
                // Reversed transfers get the incomplete text and all others get the failed text.
                // Both formats receive the amount, the currency code and the name, in that order.
                val inCompleteMsg = if (transfer.metadata?.reversed == true) {
                    EmqApplication.getInstance()!!.getString(R.string.transaction_list_reminder_incomplete)
                } else {
                    EmqApplication.getInstance()!!.getString(R.string.transaction_list_reminder_tx_failed)
                }
                val message = String.format(inCompleteMsg, amount, code, name)
                reminderList.add(ReminderHolder(message, payback.created, null, null, payback))
            }
        }
        ApiManager.getInstance().getRefundList(RefundListListener(viewModel, reminderList))
    }

}
