/*
 * Handles the result of one attachment upload, and one instance is shared across all uploads of a
 * form. Each success adds its token to uploadedTokens. When that list reaches the size of
 * expectedTokens, the ticket is submitted with the tokens. A failure ends loading and shows a
 * network error banner.
 */
package app.zendesk.form

import com.fenritro.emqapp2.ui.zendesk.PrefillFormActivity
import com.zendesk.service.ErrorResponse
import com.zendesk.service.ZendeskCallback
import zendesk.support.UploadProvider
import zendesk.support.UploadResponse
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.ui.widget.view.HeadsUpNotificationView
import timber.log.Timber

class UploadCallback(
    val activity: PrefillFormActivity,
    val provider: UploadProvider,
    val uploadedTokens: MutableList<String>,
    val expectedTokens: List<*>,
    val onComplete: TicketSubmitter
) : ZendeskCallback<UploadResponse>() {

    override fun onError(error: ErrorResponse?) {
        activity.setLoading(false)
        Timber.d("uploadAttachment: onError")
        Timber.d("uploadAttachment: " + error?.reason)
        HeadsUpNotificationView.make(activity, activity.getString(R.string.zendesk_error_msg_common_internet)).show()
    }

    override fun onSuccess(result: UploadResponse) {
        Timber.d("uploadAttachment: onSuccess")
        // A success without a token adds nothing, so that upload does not count toward
        // expectedTokens.
        result.token?.let { uploadedTokens.add(it) }
        // Submit the ticket once every attachment has been uploaded
        if (uploadedTokens.size == expectedTokens.size) {
            onComplete.submitRequest(uploadedTokens)
        }
    }

}
