/*
 * Receives the promo code redemption result. Every outcome posts LoadingHider, so the chain ends
 * whether or not redemption worked, and failures are kept in fragment.lastError.
 */
package app.onboarding.register

import com.fenritro.emqapp.R
import com.fenritro.emqapp2.data.api.`in`.ErrorResponse
import com.fenritro.emqapp2.data.api.listener.DataListener
import app.util.ErrorReporter

class PromoCodeRedeemListener(private val fragment: AccountCreatedFragment) : DataListener<Any> {

    override fun onLoading(isLoading: Boolean) { }

    override fun onNetworkError(errorMsg: String) {
        fragment.lastError = errorMsg
        AccountCreatedFragment.postOnMainThread(fragment)
        ErrorReporter.logError("redeemPromoCode-> $errorMsg")
    }

    override fun onServerError(errorResponse: ErrorResponse, errorMsg: String) {
        // An already-redeemed campaign error gets the localized message, then the code is
        // prefixed: promo ABC with message expired gives ABC:expired. Network errors keep the raw
        // message without a prefix.
        fragment.lastError = if (errorMsg.contains("campaign_code_already_redeemed", ignoreCase = true)) {
            fragment.getString(R.string.promo_code_redeem_error_campaign)
        } else {
            errorMsg
        }
        fragment.lastError = ("${fragment.onboardingModel.promoCode}:${fragment.lastError}")
        AccountCreatedFragment.postOnMainThread(fragment)
        ErrorReporter.logError("redeemPromoCode-> $errorMsg")
    }

    override fun onSuccess(response: Any) {
        // The result is not used
        AccountCreatedFragment.postOnMainThread(fragment)
    }
}
