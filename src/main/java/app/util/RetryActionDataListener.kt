/*
 * Handles the result of a refund retry-action request. On success it opens the screen matching
 * retryAction for the workflow returned by the server and marks the transaction list as needing an
 * update. On either kind of error it shows the same generic heads-up message.
 */
package app.util

import android.content.Context
import android.content.Intent
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.data.api.`in`.ErrorResponse
import com.fenritro.emqapp2.data.api.`in`.FailOverResult
import com.fenritro.emqapp2.data.api.listener.DataListener
import com.fenritro.emqapp2.ui.refund.FormActivity
import com.fenritro.emqapp2.ui.refund.RefundDetailActivity
import com.fenritro.emqapp2.ui.widget.view.HeadsUpNotificationView

/**
 * DataListener for retry action API calls. Captures [retryAction] so the
 * onSuccess callback knows which action was invoked.
 */
class RetryActionDataListener(
    private val retryAction: String,
    private val context: Context
) : DataListener<Any> {
    /**
     * Loading state is ignored.
     */
    override fun onLoading(isLoading: Boolean) {}

    override fun onSuccess(data: Any?) {
        // data must be a non-null FailOverResult; otherwise the cast throws before any navigation
        // or flag change.
        val failOverResult = data as FailOverResult
        val workflowId = failOverResult.workflow_id
        // The workflow id comes from the response; an action other than "retry" or "refund_again"
        // opens nothing.
        when (retryAction) {
            "retry" -> {
                val intent = Intent(context, RefundDetailActivity::class.java)
                intent.putExtra("workflow_id", workflowId)
                context.startActivity(intent)
            }
            "refund_again" -> {
                val intent = Intent(context, FormActivity::class.java)
                intent.putExtra("workflow_id", workflowId)
                intent.putExtra("refundType", 1)
                val refundAgainAction = ""
                if (refundAgainAction.isNotEmpty()) {
                    intent.putExtra("refund_retry_action", "refund_again")
                }
                context.startActivity(intent)
            }
        }
        // Set on every successful response, whichever branch ran.
        val share = SharePrefsUtil.getInstance(context)
        share.setTransactionListUpdate(true)
    }

    /**
     * Both error callbacks show the same common message.
     */
    override fun onServerError(errorResponse: ErrorResponse, message: String) {
        HeadsUpNotificationView.create(context,
            context.getString(R.string.error_msg_common)).show()
    }

    override fun onNetworkError(message: String) {
        HeadsUpNotificationView.create(context,
            context.getString(R.string.error_msg_common)).show()
    }
}
