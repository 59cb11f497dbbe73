/*
 * Handles the profile reload started from AccountCreatedFragment's OK button or its step 4 retry.
 * It toggles the button spinner while loading, reopens the retry dialog on either error, and on
 * success stores the fresh customer and finishes onboarding.
 */
package app.onboarding.register

import app.util.ErrorReporter
import app.util.KeyStoreCipher
import app.util.SharePrefsUtil
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.EmqApplication
import com.fenritro.emqapp2.data.api.`in`.Customer
import com.fenritro.emqapp2.data.api.`in`.ErrorResponse
import com.fenritro.emqapp2.data.api.listener.DataListener
import com.fenritro.emqapp2.ui.widget.view.LoadingProgressButton

class ProfileReloadListener(private val fragment: AccountCreatedFragment) : DataListener<Any> {

    override fun onLoading(isLoading: Boolean) {

        if (isLoading)
            fragment.requireView().findViewById<LoadingProgressButton>(R.id.okBtn).showLoading()
        else
            fragment.requireView().findViewById<LoadingProgressButton>(R.id.okBtn).hideLoading()
    }

    override fun onNetworkError(errorMsg: String) {
        fragment.showErrorDialog(4)
        ErrorReporter.logError("getCustomerData-> $errorMsg")
    }

    override fun onServerError(errorResponse: ErrorResponse, errorMsg: String) {
        fragment.showErrorDialog(4)
        ErrorReporter.logError("getCustomerData-> $errorMsg")
    }

    override fun onSuccess(response: Any) {
        // The response must be a Customer or the cast throws; it replaces the whole customers
        // list, so the userResult passed to finishWithResult holds only this one customer.
        val profileResult = (response as Customer).also {
            fragment.userResult.customers.apply {
                clear()
                add(it)
            }
        }

        EmqApplication.getInstance()!!.saveCustomer(profileResult)

        val keyStoreCipher = KeyStoreCipher(fragment.requireContext())
        // Assigns the registration password to KeyStoreCipher, then turns fingerprint login off
        // and clears the pattern lock and referral code before the activity finishes.
        keyStoreCipher.password = fragment.onboardingModel.registerModel.password
        SharePrefsUtil.getInstance(fragment.activity).setFingerprintV2Enabled(false)
        SharePrefsUtil.getInstance(fragment.activity).setPatternLockSetting("")
        SharePrefsUtil.getInstance(fragment.activity).setReferralCode("")

        fragment.onboardingActivity.finishWithResult(fragment.username, fragment.userResult, fragment.lastError)
    }
}
