/*
 * Forwards DataListener callbacks into KycViewModel streams using postValue, so the callbacks may
 * arrive on any thread. Loading, network errors, server errors and success each go to their own
 * stream.
 */
package app.kyc.common

import com.fenritro.emqapp2.data.api.`in`.ErrorResponse
import com.fenritro.emqapp2.data.api.listener.DataListener

class ViewModelDataListener constructor(private val viewModel: KycViewModel) : DataListener<Any> {

    override fun onLoading(isLoading: Boolean) {
        viewModel.loadingState.postValue(isLoading)
    }

    override fun onNetworkError(message: String?) {
        viewModel.networkErrors.postValue(message)
    }

    override fun onServerError(errorResponse: ErrorResponse?, message: String?) {
        viewModel.serverErrors.postValue(message)
    }

    /**
     * The returned data is discarded, so observers only learn that the call succeeded.
     */
    override fun onSuccess(data: Any?) {
        viewModel.successSignal.postValue(Unit)
    }
}
