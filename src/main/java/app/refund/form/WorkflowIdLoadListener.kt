/*
 * Passes a loaded workflow id to the view model. It posts the loading flag as it changes, the
 * result's workflow_id into workflowId, and any non-null server or network error message into
 * errorMessage. A null result or null message posts nothing, so observers keep their last value.
 */
package app.refund.form

import com.fenritro.emqapp2.data.api.`in`.ErrorResponse
import com.fenritro.emqapp2.data.api.`in`.WorkflowId
import com.fenritro.emqapp2.data.api.listener.DataListener

internal class WorkflowIdLoadListener(private val viewModel: RefundViewModel2) : DataListener<Any?> {
    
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
