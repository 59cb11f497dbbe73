/*
 * Passes the outcome of a document request to the view model. The loading flag is posted as it
 * changes, the result's id goes to documentId, and any server or network error message goes to
 * errorMessage. A null result or null message posts nothing.
 */
package app.refund.form

import com.fenritro.emqapp2.data.api.`in`.DocumentResult
import com.fenritro.emqapp2.data.api.`in`.ErrorResponse
import com.fenritro.emqapp2.data.api.listener.DataListener

internal class DocumentIdListener(private val viewModel: RefundViewModel2): DataListener<Any?> {
    
    override fun onLoading(loading: Boolean) {
        viewModel.loading.postValue(loading)
    }

    override fun onSuccess(model: Any?) {
        model as DocumentResult?
        model?.let {
            viewModel.documentId.postValue(it.id)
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
