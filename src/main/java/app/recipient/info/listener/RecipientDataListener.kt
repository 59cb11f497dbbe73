/*
 * Feeds each callback of a recipient request into its own view model LiveData. Loading state goes
 * to agreedLiveData, network errors to messageLiveData, server errors to serverErrorMessage and
 * the fetched record to recipientData.
 */
package app.recipient.info.listener

import com.fenritro.emqapp2.data.api.`in`.ErrorResponse
import com.fenritro.emqapp2.data.api.`in`.RecipientDataInV4
import com.fenritro.emqapp2.data.api.listener.DataListener

class RecipientDataListener(private val viewModel: RecipientInfoViewModel) : DataListener<Any> {

    override fun onLoading(loading: Boolean) {
        viewModel.agreedLiveData.postValue(loading)
    }

    override fun onNetworkError(errorMsg: String) {
        viewModel.messageLiveData.postValue(errorMsg)
    }

    override fun onServerError(errorResponse: ErrorResponse, errorMsg: String) {

        viewModel.serverErrorMessage.postValue(errorMsg)
    }

    override fun onSuccess(data: Any) {

        // Throws ClassCastException on any other payload type.
        val dataInV4 = data as RecipientDataInV4

        viewModel.recipientData.postValue(dataInV4)
    }

}
