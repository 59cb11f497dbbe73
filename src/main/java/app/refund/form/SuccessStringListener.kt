/*
 * Gets no id back from the server. When the result's success flag is true, it posts the workflow
 * id given to its constructor into workflowId. Loading changes go to loading and non-null error
 * messages go to errorMessage. A null or unsuccessful result posts nothing.
 */
package app.refund.form

import com.fenritro.emqapp2.data.api.SuccessResult
import com.fenritro.emqapp2.data.api.`in`.ErrorResponse
import com.fenritro.emqapp2.data.api.listener.DataListener

internal class SuccessStringListener(
    private val viewModel: RefundViewModel2,
    private val value: String
) : DataListener<Any?> {
    
    override fun onLoading(loading: Boolean) {
        viewModel.loading.postValue(loading)
    }

    override fun onSuccess(model: Any?) {
        model as SuccessResult?
        model?.let {
            if (it.success) {
                viewModel.workflowId.postValue(value)
            }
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
