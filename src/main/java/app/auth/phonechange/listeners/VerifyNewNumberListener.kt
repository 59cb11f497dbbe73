/*
 * Handles the outcome of submitting the code that confirms the new number. Every path except a
 * network error starts by stopping the action button's spinner. Success and a "duplicated_mobile"
 * rejection both leave through VerifyNewNumberFragment.startResultActivity, with result codes 0
 * and 1. Network errors and other server reasons only show a message.
 */
package app.auth.phonechange.listeners

import com.fenritro.emqapp.R
import com.fenritro.emqapp2.data.api.`in`.ErrorResponse2
import com.fenritro.emqapp2.data.api.listener.DataListener2
import com.fenritro.emqapp2.ui.auth.changePhone.VerifyNewNumberFragment
import com.fenritro.emqapp2.ui.widget.view.HeadsUpNotificationView

class VerifyNewNumberListener(val fragment: VerifyNewNumberFragment) : DataListener2<Any> {

    override fun onLoading(loading: Boolean) {}

    override fun onNetworkError(errorMsg: String) {
        fragment.binding!!.actionButton.stopLoading()
        fragment.showCommonError()
    }

    override fun onServerError(errorResponse: ErrorResponse2, errorMsg: String) {
        fragment.binding!!.actionButton.stopLoading()

        // A number that is already taken ends the flow on the result screen with code 1 instead of
        // a heads-up error.
        if (errorResponse.error.reason == "duplicated_mobile") {

            VerifyNewNumberFragment.startResultActivity(fragment, 1)
        } else {
            // For example, "invalid_code" shows the invalid-code text, and unlisted reasons get
            // the common error.
            val message = when (errorResponse.error.reason) {
                "too_many_attempts" ->
                    fragment.getString(R.string.verification_error_general_too_many_attempts)
                "invalid_code" ->
                    fragment.getString(R.string.verification_error_invalid_code)
                else ->
                    fragment.getString(R.string.error_msg_common)
            }
            HeadsUpNotificationView.makeError(fragment.requireActivity(), message).show()

        }
    }

    override fun onSuccess(data: Any) {
        val unit = data as String
        fragment.binding!!.actionButton.stopLoading()

        VerifyNewNumberFragment.startResultActivity(fragment, 0)
    }
}
