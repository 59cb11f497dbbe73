/*
 * Relays each redeem API callback into the view model's LiveData fields with postValue, which can
 * be called from background threads.
 */
package app.promo

import com.fenritro.emqapp.R
import com.fenritro.emqapp2.EmqApplication
import com.fenritro.emqapp2.data.api.`in`.ErrorResponse
import com.fenritro.emqapp2.data.api.`in`.PromoCode
import com.fenritro.emqapp2.data.api.listener.DataListener

class RedeemResultListener(private val viewModel: PromoCodeViewModel) : DataListener<Any?> {

    override fun onNetworkError(errorMsg: String) {
        viewModel.networkError.postValue(errorMsg);
    }

    override fun onServerError(errorResponse: ErrorResponse, errorMsg: String) {
        // The campaign_code_already_redeemed error, matched ignoring case, becomes a localized
        // message; any other error text is posted unchanged.
        if (errorMsg.equals("campaign_code_already_redeemed", true)) {
            viewModel.errorMessage.postValue(EmqApplication.getInstance()!!.applicationContext.getString(R.string.promo_code_redeem_error_campaign))
        } else
            viewModel.errorMessage.postValue(errorMsg)
    }

    override fun onSuccess(o: Any?) {
        // The payload is cast to PromoCode, so any other type throws here.
        viewModel.promoCodeResult.postValue(o as PromoCode)
    }

    override fun onLoading(isLoading: Boolean) {
        viewModel.redeemLoading.postValue(isLoading);
    }
}
