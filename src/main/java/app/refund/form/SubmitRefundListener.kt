/*
 * Passes the response of submitRefundCheck2's action 0 to the view model. Loading changes post to
 * loading, the new workflow_id posts to workflowId, and non-null error messages post to
 * errorMessage. A null result posts nothing.
 */
package app.refund.form

import com.fenritro.emqapp2.data.api.`in`.ErrorResponse
import com.fenritro.emqapp2.data.api.`in`.WorkflowId
import com.fenritro.emqapp2.data.api.listener.DataListener

internal class SubmitRefundListener(private val viewModel: RefundViewModel2): DataListener<Any?> {
    
    override fun onLoading(loading: Boolean) {
        viewModel.loading.postValue(loading)
    }

    override fun onSuccess(model: Any?) {
        model as WorkflowId?
        model?.let {
            viewModel.workflowId.postValue(it.workflow_id)
        }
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
