/*
 * Passes the response of the retry action sent by uploadRefundRetryAction to the view model.
 * Loading changes go to loading, the returned workflow_id goes to failOverWorkflowId, and non-null
 * error messages go to errorMessage.
 */
package app.refund.form

import com.fenritro.emqapp2.data.api.`in`.ErrorResponse
import com.fenritro.emqapp2.data.api.`in`.FailOverResult
import com.fenritro.emqapp2.data.api.listener.DataListener

internal class FailOverListener(private val viewModel: RefundViewModel2): DataListener<Any?> {
    
    override fun onLoading(loading: Boolean) {
        viewModel.loading.postValue(loading)
    }

    override fun onSuccess(model: Any?) {
        // The cast is to a non-null type, so a null result throws here rather than being skipped.
        model as FailOverResult
        viewModel.failOverWorkflowId.postValue(model.workflow_id)
    }
    
    override fun onServerError(error: ErrorResponse?, errorMessage: String?) {
        errorMessage?.let {
            viewModel.errorMessage.postValue(it)
        }
    }

    override fun onNetworkError(errorMessage: String?) {
        errorMessage?.let {
            viewModel.errorMessage.postValue(it)
        }
    }
}
