/*
 * Posts the outcome of a recipient delete request to the view model. Success and server errors go
 * to delete-specific LiveData, while loading state and network errors share agreedLiveData and
 * messageLiveData with other requests.
 */
package app.recipient.info.listener

import com.fenritro.emqapp2.data.api.`in`.ErrorResponse
import com.fenritro.emqapp2.data.api.listener.DataListener

class RecipientDeleteResultListener(
        private val viewModel: RecipientInfoViewModel
) : DataListener<Any> {

    override fun onLoading(loading: Boolean) {
        viewModel.agreedLiveData.postValue(loading)
    }

    override fun onNetworkError(errorMsg: String) {
        viewModel.messageLiveData.postValue(errorMsg)
    }

    override fun onServerError(errorResponse: ErrorResponse, errorMsg: String) {
        viewModel.deleteErrorMessage.postValue(errorMsg)
    }

    override fun onSuccess(data: Any) {
        // The payload is posted as it is, with no cast.
        viewModel.deleteResult.postValue(data)
    }

}
