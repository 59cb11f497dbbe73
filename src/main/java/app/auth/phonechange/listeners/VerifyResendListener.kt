/*
 * Handles a request to resend the verification code. Unlike the submit listeners, it has no button
 * spinner to stop.
 */
package app.auth.phonechange.listeners

import com.fenritro.emqapp.R
import com.fenritro.emqapp2.data.api.`in`.ErrorResponse
import com.fenritro.emqapp2.data.api.listener.DataListener
import com.fenritro.emqapp2.ui.auth.changePhone.VerifyNewNumberFragment
import com.fenritro.emqapp2.ui.widget.view.HeadsUpNotificationView

class VerifyResendListener(val fragment: VerifyNewNumberFragment) : DataListener<Any> {
    override fun onLoading(loading: Boolean) {}

    override fun onNetworkError(errorMsg: String) {
        fragment.showCommonError()
    }

    override fun onServerError(errorResponse: ErrorResponse, errorMsg: String) {
        // Shows the raw errorMsg rather than mapping the reason code to a string.
        fragment.showMessage(errorMsg)
    }

    override fun onSuccess(data: Any) {
        val unit: String = data as String

        val msg = fragment.getString(R.string.verification_resend)
        // Confirms the resend with the verification_resend text in a heads-up built by make rather
        // than makeError.
        HeadsUpNotificationView.make(fragment.requireActivity(), msg, false, true).show()
    }
}
