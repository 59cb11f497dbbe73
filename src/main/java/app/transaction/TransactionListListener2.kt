/*
 * Receives the transfer list result and moves it into the view model. Loading state, errors and
 * badge visibility go to LiveData, and errors also post finished as true. On success it posts the
 * payout and resend transfers for display, keeps the full list and starts the payback request.
 */
package app.transaction

import com.fenritro.emqapp2.EmqApplication
import com.fenritro.emqapp2.data.api.ApiManager
import com.fenritro.emqapp2.data.api.`in`.ErrorResponse
import com.fenritro.emqapp2.data.api.`in`.Transfer
import com.fenritro.emqapp2.data.api.listener.TransactionListListener

class TransactionListListener2(private val viewModel: TransactionListViewModel) : TransactionListListener {

        override fun onLoading(isLoading: Boolean) {
            viewModel.loading.postValue(isLoading)
        }

        override fun onNetworkError(errorMsg: String) {
            viewModel.errorMessage.postValue(errorMsg)
            viewModel.finished.postValue(true)
        }

        override fun onServerError(errorResponse: ErrorResponse, errorMsg: String) {
            viewModel.errorMessage.postValue(errorMsg)
            viewModel.finished.postValue(true)
        }

        override fun onSuccess(dataList: List<Transfer>) {
            viewModel.transferList.postValue(dataList.filter {
                it.type == "payout" || it.type == "resend"
            })
            // The full list is assigned directly rather than posted, so it is in place before the
            // payback request starts; RefundListListener looks up refund transfers in it.
            viewModel.transfers = dataList
            val customerCode = EmqApplication.getInstance()!!.customerCode
            ApiManager.getInstance().getPaybackList(customerCode, ReminderDataListener(viewModel))
        }

        override fun onBadgeUpdate(badgeVisible: Boolean) {
            viewModel.badgeVisible.postValue(badgeVisible)
        }
    }
