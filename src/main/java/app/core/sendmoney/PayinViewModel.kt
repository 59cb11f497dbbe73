/*
 * Holds the pay-in screen's observable state and starts quote requests. Four LiveData fields are
 * created lazily on first access by small factory objects, and each factory returns a fresh empty
 * MutableLiveData. getQuotation sends the recipient id, the account id, the chosen rate and the
 * proxy from the send money state to the API, along with a listener that is given this view model.
 */
package app.core.sendmoney

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.fenritro.emqapp2.EmqApplication
import com.fenritro.emqapp2.data.api.ApiManager
import com.fenritro.emqapp2.data.api.`in`.CorridorRate
import com.fenritro.emqapp2.data.api.`in`.QuoteResult
import com.fenritro.emqapp2.data.api.out.QuoteData

class PayinViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Both factory instances return a new empty string LiveData whatever their index, so errors
     * and infos are kept in separate objects.
     */
    val errorMessage by lazy(MessageLiveDataFactory.ERROR_FACTORY)
    val infoMessage by lazy(MessageLiveDataFactory.INFO_FACTORY)
    val loadingState by lazy(LoadingLiveDataFactory)
    /**
     * It starts without a value, so observers receive nothing until the first quote is posted.
     */
    val quoteResult by lazy(QuoteLiveDataFactory)
    /**
     * The result arrives through ViewModelQuoteListener, which is given this view model. The
     * customer code's !! throws if there is no application instance.
     */
    fun getQuotation(model: SendMoneyState, corridorRate: CorridorRate) {
      ApiManager.getInstance().doQuote(
        EmqApplication.getInstance()!!.customerCode,
        QuoteData(model.recipientData.id, model.recipientAccountId, corridorRate, model.proxy),
        ViewModelQuoteListener(this)
      )
    }
    private class MessageLiveDataFactory constructor(internal val index: Int) : () -> MutableLiveData<String> {
        companion object {
            val ERROR_FACTORY = MessageLiveDataFactory(0)
            val INFO_FACTORY = MessageLiveDataFactory(1)
        }

      override fun invoke(): MutableLiveData<String> {
        return MutableLiveData<String>()
      }
    }
    private object LoadingLiveDataFactory : () -> MutableLiveData<Boolean> {
      override fun invoke(): MutableLiveData<Boolean> {
        return MutableLiveData<Boolean>()
      }
    }

    private object QuoteLiveDataFactory : () -> MutableLiveData<QuoteResult> {
      override fun invoke(): MutableLiveData<QuoteResult> {
        return MutableLiveData<QuoteResult>()
      }
    }
}
