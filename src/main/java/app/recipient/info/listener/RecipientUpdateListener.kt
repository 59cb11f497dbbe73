/*
 * Forwards a successful recipient update into recipientData. Loading state, network errors and
 * server errors are ignored, so observers see nothing when the request fails.
 */
package app.recipient.info.listener

import com.fenritro.emqapp2.data.api.`in`.ErrorResponse
import com.fenritro.emqapp2.data.api.`in`.RecipientDataInV4
import com.fenritro.emqapp2.data.api.listener.DataListener

class RecipientUpdateListener(
        private val viewModel: RecipientInfoViewModel
) : DataListener<Any> {

    override fun onLoading(loading: Boolean) {}

    override fun onNetworkError(errorMsg: String) {}

    override fun onServerError(errorResponse: ErrorResponse, errorMsg: String) {}

    override fun onSuccess(data: Any) {

        // Throws ClassCastException if the payload is not a RecipientDataInV4.
        val dataInV4 = data as RecipientDataInV4

        viewModel.recipientData.postValue(dataInV4)
    }

}
