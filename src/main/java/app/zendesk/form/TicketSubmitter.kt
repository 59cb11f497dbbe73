/*
 * Builds a Zendesk CreateRequest from the activity's form and submits it, either directly or once
 * UploadCallback has collected every attachment token. The description field fills both subject
 * and description, the form id and the given custom fields are attached, and tags record platform,
 * accept language and login state. On failure the loading state ends and a network error banner
 * shows. On success the new request is marked read, opened in RequestActivity and scheduled for a
 * refresh after five seconds, then the form activity finishes and logs an analytics event.
 */
package app.zendesk.form

import android.os.Handler
import app.util.SharePrefsUtil
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.ui.widget.view.HeadsUpNotificationView
import com.fenritro.emqapp2.ui.zendesk.PrefillFormActivity
import com.zendesk.service.ErrorResponse
import com.zendesk.service.ZendeskCallback
import zendesk.support.CreateRequest
import zendesk.support.CustomField
import zendesk.support.Request
import zendesk.support.Support
import zendesk.support.request.RequestActivity
import timber.log.Timber

class TicketSubmitter(
    private val activity: PrefillFormActivity,
    private val customFields: List<CustomField>,
): (List<String>?) -> Unit {

    override fun invoke(uploadedTokens: List<String>?) {
        submitRequest(uploadedTokens)
    }

    fun submitRequest(uploadedTokens: List<String>?) {
        Timber.d("createRequest...")

        val description = activity.getFieldValue("description")
        Timber.d("desc: " + description)
        val createRequest = CreateRequest().apply {
            subject = description
            this.description = description
            ticketFormId = activity.form.form_id.toLong()
            customFields = this@TicketSubmitter.customFields
            // The login tag is true only when a stored customer exists.
            tags = mutableListOf<String>().apply {
                add("device:android")
                add("acceptLang:" + activity.resources.getString(R.string.api_header_accept_language))
                if (SharePrefsUtil.getInstance(activity).customer != null) {
                    add("login:true")
                } else {
                    add("login:false")
                }
            }
            // A null list leaves attachments unset, while an empty list sets it to empty.
            if (uploadedTokens != null) {
                attachments = uploadedTokens
            }
        }

        val requestProvider = Support.INSTANCE.provider()!!.requestProvider()
        requestProvider.createRequest(createRequest, object : ZendeskCallback<Request>() {
            override fun onError(error: ErrorResponse) {
                activity.setLoading(false)

                HeadsUpNotificationView.make(activity, activity.getString(R.string.zendesk_error_msg_common_internet)).show()
            }

            override fun onSuccess(request: Request) {
                activity.setLoading(false)

                Timber.d("Request created...")

                // Mark the new request as read
                request.id?.let { requestId ->
                    requestProvider.markRequestAsRead(requestId, 1)

                    RequestActivity.builder()
                        .withRequestId(requestId)
                        .show(activity)

                    Handler().postDelayed(
                        RequestRefreshTask(activity, requestId),
                        5000
                    ) // 5 seconds
                }
                // Runs even when the request has no id, so the form closes on every success.
                activity.finish()
                // Reports the attachment count, which is zero when no token list was given.
                activity.analytics.track(activity.formId, uploadedTokens?.size ?: 0, activity.getFieldValue("issue_type"))
            }
        })
    }

}
