/*
 * Opens the refund form for an existing workflow straight from a dialog button, without any API
 * call, and closes the dialog afterwards.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.view.View
import app.ui.ratechange.TwoButtonDialog
import com.fenritro.emqapp2.data.api.`in`.RefundDetail
import com.fenritro.emqapp2.ui.refund.FormActivity

/**
 * Click listener for the "refund again" button.
 * Navigates to [FormActivity] with workflow_id and refund_again action.
 */
class RefundAgainListener(
    private val context: Context,
    private val refundDetail: RefundDetail,
    private val dialog: TwoButtonDialog.TwoButtonDialogBuilder
) : View.OnClickListener {
    /**
     * The intent carries workflow_id, refundType 1 and refund_retry_action "refund_again"; the
     * activity is started before dismiss, so the dialog closes only after navigation was
     * requested.
     */
    override fun onClick(view: View?) {
        val workflowId = refundDetail.workflow_id
        val intent = Intent(context, FormActivity::class.java)
        intent.putExtra("workflow_id", workflowId)
        intent.putExtra("refundType", 1)
        val retryAction = "refund_again"
        if (retryAction.isNotEmpty()) {
            intent.putExtra("refund_retry_action", "refund_again")
        }
        context.startActivity(intent)
        dialog.dialog.dismiss()
    }
}
