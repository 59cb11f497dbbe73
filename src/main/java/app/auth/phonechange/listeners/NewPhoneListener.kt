/*
 * Handles the outcome of submitting a new phone number with its password. Every failure path stops
 * the submit button's spinner. It then shows either the fragment's common error (network) or a
 * heads-up error picked by the server's reason code. Success casts the payload to
 * VerificationResult and navigates to the verify screen with the number, password and returned
 * verification id.
 */
package app.auth.phonechange.listeners

import androidx.navigation.fragment.NavHostFragment

import com.fenritro.emqapp.R
import com.fenritro.emqapp2.data.api.`in`.ErrorResponse
import com.fenritro.emqapp2.data.api.`in`.VerificationResult
import com.fenritro.emqapp2.data.api.listener.DataListener
import com.fenritro.emqapp2.ui.auth.changePhone.NewPhoneFragment
import com.fenritro.emqapp2.ui.auth.changePhone.NewPhoneFragmentDirections
import com.fenritro.emqapp2.ui.widget.view.HeadsUpNotificationView

class NewPhoneListener(val fragment: NewPhoneFragment,
                       val credentials: Pair<String,String>
) : DataListener<Any> {
    override fun onLoading(loading: Boolean) {}

    override fun onNetworkError(errorMsg: String) {
        // binding!! throws if the fragment's binding is already null when this callback runs.
        fragment.binding!!.submitButton.stopLoading()
        fragment.showCommonError()
    }

    override fun onServerError(errorResponse: ErrorResponse, errorMsg: String) {
        fragment.binding!!.submitButton.stopLoading()
        // For example, reason "login_invalid" shows the invalid password-or-phone text, and any
        // unlisted reason gets the common error.
        val message = when (errorResponse.error.reason) {
            "too_many_attempts" ->
                fragment.getString(R.string.verification_error_general_too_many_attempts)
            "login_invalid" ->
                fragment.getString(R.string.login_error_invalid_password_or_phone)
            else ->
                fragment.getString(R.string.error_msg_common)
        }
        HeadsUpNotificationView.makeError(fragment.requireActivity(), message).show()
    }

    override fun onSuccess(data: Any) {
        val result: VerificationResult = data as VerificationResult
        fragment.binding!!.submitButton.stopLoading()

        val id = result.verification_id
        // credentials holds the number first and the password second.
        val mobileNumber = credentials.first
        val password = credentials.second

        val action = NewPhoneFragmentDirections.actionNewPhoneFragmentToVerifyNewNumberFragment(mobileNumber,password,id)

        NavHostFragment.findNavController(fragment).navigate(action)

    }
}
