/*
 * Keeps the promo screen's state in LiveData so it outlives the fragment's view. loadDiscounts
 * fetches the customer's discount list through ApiManager and routes loading, error and list
 * results into the matching LiveData, which the fragment observes.
 */
package app.promo

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.fenritro.emqapp2.data.api.ApiManager
import com.fenritro.emqapp2.data.api.`in`.Discount
import com.fenritro.emqapp2.data.api.`in`.ErrorResponse
import com.fenritro.emqapp2.data.api.`in`.PromoCode
import com.fenritro.emqapp2.data.api.listener.DataListener

class PromoCodeViewModel(application: Application) : AndroidViewModel(application) {

    val loadingState = MutableLiveData<Boolean>()
    private val serverErrorSource by lazy { MutableLiveData<String>() }
    private val networkErrorSource by lazy { MutableLiveData<String>() }
    val discountList = MutableLiveData<List<Discount>>()
    val redeemLoading = MutableLiveData<Boolean>()
    val promoCodeResult = MutableLiveData<PromoCode>()
    val errorMessage = MutableLiveData<String>()

    /**
     * The error sources stay private and are exposed through these getters; each is created on
     * first access.
     */
    val networkError: MutableLiveData<String> get() = networkErrorSource

    val serverError: MutableLiveData<String> get() = serverErrorSource

    fun loadDiscounts(customerCode: String) {
        ApiManager.getInstance().getDiscountList(customerCode, object : DataListener<Any?> {
            override fun onLoading(isLoading: Boolean) {
                // postValue can be called from any thread and delivers on the main thread, so
                // several quick posts may collapse into the last value.
                loadingState.postValue(isLoading)
            }

            override fun onNetworkError(errorMsg: String) {
                networkError.postValue(errorMsg)
            }

            override fun onServerError(errorResponse: ErrorResponse, errorMsg: String) {
                serverError.postValue(errorMsg)

            }

            override fun onSuccess(o: Any?) {
                discountList.postValue(o as List<Discount>)
            }

        })
    }
}
