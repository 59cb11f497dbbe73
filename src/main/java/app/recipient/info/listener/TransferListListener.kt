/*
 * Turns the result of a transfer list request into view model state. Either kind of error becomes
 * a generic user-facing message in errorMessage. A successful list is stored in transferList. Then
 * an empty list posts a hint, and a non-empty list pairs its first transfer with a single Bank
 * built from that transfer's destination recipient data.
 */
package app.recipient.info.listener

import android.text.TextUtils
import app.sendmoney.base.SessionAwareActivity
import app.util.AppHelper
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.EmqApplication
import com.fenritro.emqapp2.data.api.`in`.Bank
import com.fenritro.emqapp2.data.api.`in`.ErrorResponse
import com.fenritro.emqapp2.data.api.`in`.Transfer
import com.fenritro.emqapp2.data.api.listener.DataListener

class TransferListListener(
        private val viewModel: RecipientInfoViewModel
) : DataListener<Any> {

    override fun onLoading(loading: Boolean) {}

    override fun onNetworkError(errorMsg: String) {
        viewModel.errorMessage.postValue(
                SessionAwareActivity.getErrorMessage(EmqApplication.getInstance()!!.applicationContext))
    }

    override fun onServerError(errorResponse: ErrorResponse, errorMsg: String) {
        viewModel.errorMessage.postValue(AppHelper.getString(R.string.error_msg_common))
    }

    override fun onSuccess(data: Any) {

        // This is an unchecked cast: element types are not verified here, so a wrong element type
        // fails only when an element is read.
        val transfers = data as List<Transfer>

        // Assigned with value, which LiveData allows only on the main thread, unlike the postValue
        // calls elsewhere.
        viewModel.transferList.value = transfers

        if (transfers.isEmpty()) {

            viewModel.errorMessage.postValue(
                    AppHelper.getString(R.string.transaction_list_empty_hint))
        } else {

            // Only the first transfer is used for the bank pair, and the others remain available
            // only through transferList.
            val transfer = transfers[0]

            val banks = ArrayList<Bank>()

            val recipient_data = transfer.dest.recipient_data

            // The display name is bank_name, or an empty string if that is null, when bank is
            // empty or bank_name is set; otherwise bank is reused. For example, bank "X" with
            // bank_name "Y" gives "Y", and bank "X" with bank_name null gives "X".
            banks.add(Bank(
                    recipient_data.bank,
                    recipient_data.country,
                    if (TextUtils.isEmpty(recipient_data.bank) || !TextUtils.isEmpty(transfer.dest.recipient_data.bank_name))
                        recipient_data.bank_name ?: ""
                    else
                        recipient_data.bank
            ))

            viewModel.transferWithBanks.postValue(Pair(transfer, banks))
        }
    }

}
