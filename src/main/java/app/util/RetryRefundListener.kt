package app.util

import android.content.Context
import android.view.View
import app.ui.ratechange.TwoButtonDialog
import com.fenritro.emqapp2.data.api.ApiManager
import com.fenritro.emqapp2.data.api.`in`.RefundDetail
import com.fenritro.emqapp2.data.api.`in`.RefundRetryAction

/**
 * Click listener for the retry button: requests a refund retry for the
 * workflow and dismisses the dialog.
 */
class RetryRefundListener(
    private val context: Context,
    private val refundDetail: RefundDetail,
    private val dialog: TwoButtonDialog.TwoButtonDialogBuilder
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val workflowId = refundDetail.workflow_id
        // The dialog is dismissed without waiting for this result. On success, the "retry" branch
        // of RetryActionDataListener opens RefundDetailActivity.
        ApiManager.getInstance().uploadRefundRetryAction(
            workflowId,
            RefundRetryAction("retry"),
            RetryActionDataListener("retry", context)
        )
        dialog.dialog.dismiss()
    }
}
