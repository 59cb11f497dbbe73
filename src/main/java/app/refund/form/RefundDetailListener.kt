/*
 * First step of a two-request load. Loading and error states go straight into the view model's
 * LiveData, and a successful refund detail triggers the transaction detail request for its
 * transfer_id.
 */
package app.refund.form

import com.fenritro.emqapp2.data.api.ApiManager
import com.fenritro.emqapp2.data.api.`in`.ErrorResponse
import com.fenritro.emqapp2.data.api.`in`.RefundDetail
import com.fenritro.emqapp2.data.api.listener.DataListener

class RefundDetailListener(private val viewModel: RefundViewModel) : DataListener<RefundDetail> {
    override fun onLoading(isLoading: Boolean) {
        viewModel.loading.postValue(isLoading)
    }

    override fun onNetworkError(errorMsg: String) {
        viewModel.networkError.postValue(errorMsg)
        // Errors clear the loading flag here because no second request follows them.
        viewModel.loading.postValue(false)
    }

    override fun onServerError(errorResponse: ErrorResponse, errorMsg: String) {
        viewModel.serverError.postValue(errorMsg)
        viewModel.loading.postValue(false)
    }

    override fun onSuccess(data: RefundDetail) {
        // The refund detail is handed to TransferListener so both results are posted together.
        val refundDetail = data
        ApiManager.getInstance().getTransactionDetail(
            viewModel.userCode,
            refundDetail.transfer_id,
            TransferListener(viewModel, refundDetail)
        )
    }
}
