/*
 * Forwards request state into NotificationViewModel's LiveData with postValue, so it may be called
 * from any thread: loading goes to loadingStatus, network errors to networkErrorHolder and server
 * errors to serverErrorMessage, while success data is ignored.
 */
package app.notification

import com.fenritro.emqapp2.data.api.`in`.ErrorResponse
import com.fenritro.emqapp2.data.api.listener.DataListener

public class NotificationDataListener(private val viewModel: NotificationViewModel) : DataListener<Any> {
    override fun onLoading(isLoading: Boolean) {
        viewModel.loadingStatus.postValue(isLoading)
    }

    override fun onSuccess(data: Any) {

    }

    override fun onNetworkError(errorMsg: String) {
        viewModel.networkErrorHolder.postValue(errorMsg)
    }

    override fun onServerError(errorResponse: ErrorResponse, errorMsg: String) {
        viewModel.serverErrorMessage.postValue(errorMsg)
    }
}
