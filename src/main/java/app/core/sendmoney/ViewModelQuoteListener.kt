/*
 * Passes the outcome of a quote request into PayinViewModel's LiveData. postValue lets these
 * callbacks arrive on any thread. Server errors go to infoMessage and network errors to
 * errorMessage, so the two kinds reach different observers.
 */
package app.core.sendmoney

import com.fenritro.emqapp2.data.api.`in`.ErrorResponse2
import com.fenritro.emqapp2.data.api.`in`.QuoteResult
import com.fenritro.emqapp2.data.api.listener.QuoteResultListener

class ViewModelQuoteListener(private val model: PayinViewModel) : QuoteResultListener {

    override fun onSuccess(result: QuoteResult) {
        model.quoteResult.postValue(result)
    }

    override fun onServerError(errorResponse: ErrorResponse2, errorMsg: String) {
        model.infoMessage.postValue(errorMsg)
    }

    override fun onNetworkError(errorMsg: String) {
        model.errorMessage.postValue(errorMsg)
    }

    override fun onLoading(loading: Boolean) {
        model.loadingState.postValue(loading)
    }

}
