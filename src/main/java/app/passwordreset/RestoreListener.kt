/*
 * Relays each callback of the security restore request into the matching LiveData of the restore
 * view model, where the fragment's observers react. Values go through postValue, so callbacks may
 * arrive off the main thread.
 */
package app.passwordreset

import com.fenritro.emqapp2.data.api.`in`.ErrorResponse
import com.fenritro.emqapp2.data.api.`in`.RestoreResult
import com.fenritro.emqapp2.data.api.listener.DataListener

class RestoreListener(private val viewModel: RestoreViewModel) : DataListener<Any> {
    override fun onNetworkError(error: String) {
        viewModel.networkErrorData.postValue(error)
    }

    override fun onLoading(isLoading: Boolean) {
        viewModel.loading.postValue(isLoading)
    }

    override fun onSuccess(data: Any?) {
        // A payload that is not a RestoreResult, null included, makes this cast throw.
        val result = data as RestoreResult
        viewModel.restoreResult.postValue(result)
    }

    override fun onServerError(response: ErrorResponse, error: String) {
        viewModel.serverErrorData.postValue(error)
    }
}
