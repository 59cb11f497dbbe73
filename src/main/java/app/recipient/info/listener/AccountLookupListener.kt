/*
 * Routes the result of a recipient fetch for one account id into the view model: a hit on that id
 * posts the id, a miss posts the whole record, and a server error posts null.
 */
package app.recipient.info.listener

import com.fenritro.emqapp2.data.api.`in`.ErrorResponse
import com.fenritro.emqapp2.data.api.`in`.RecipientDataInV4
import com.fenritro.emqapp2.data.api.listener.DataListener

class AccountLookupListener(
        private val viewModel: RecipientInfoViewModel,
        private val accountId: Int
) : DataListener<Any> {

    override fun onSuccess(data: Any) {

        // Throws ClassCastException if the payload is not a RecipientDataInV4.
        val dataInV4 = data as RecipientDataInV4

        if (dataInV4.findAccountById(accountId) != null) {
            viewModel.deletedRecipientId.postValue(accountId)

        } else {
            viewModel.accountLookupResult.postValue(dataInV4)
        }
    }

    override fun onNetworkError(errorMsg: String) {
        viewModel.messageLiveData.postValue(errorMsg)
    }

    override fun onServerError(errorResponse: ErrorResponse, errorMsg: String) {
        // Null tells observers of accountLookupResult that the lookup failed, and errorMsg is
        // dropped.
        viewModel.accountLookupResult.postValue(null)
    }

    override fun onLoading(loading: Boolean) {
    }
}
