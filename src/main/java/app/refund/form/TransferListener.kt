/*
 * Second step of the refund load: it forwards loading and error messages to the view model and, on
 * success, posts the refund detail from the first step paired with the fetched transfer.
 */
package app.refund.form

import com.fenritro.emqapp2.data.api.`in`.ErrorResponse
import com.fenritro.emqapp2.data.api.`in`.RefundDetail
import com.fenritro.emqapp2.data.api.`in`.Transfer
import com.fenritro.emqapp2.data.api.listener.DataListener

class TransferListener(private val viewModel: RefundViewModel, private val detail: RefundDetail) : DataListener<Transfer> {
    override fun onLoading(isLoading: Boolean) {
        viewModel.loading.postValue(isLoading)
    }

    override fun onNetworkError(errorMsg: String?) {
        // Only the message is posted; the loading flag is left to onLoading.
        viewModel.networkError.postValue(errorMsg)
    }

    override fun onServerError(errorResponse: ErrorResponse?, errorMsg: String?) {
        viewModel.serverError.postValue(errorMsg)
    }

    override fun onSuccess(transfer: Transfer) {
        viewModel.transferResult.postValue(Pair(detail, transfer))
    }
}
