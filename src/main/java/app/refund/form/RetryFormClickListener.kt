/*
 * Click handler that starts FormActivity for the refund detail required from RefundDetailActivity.
 * It puts that detail's workflow_id in the workflow_id extra and sets the refundType extra to 1,
 * then starts the activity from the detail screen.
 */
package app.refund.form

import android.content.Intent
import android.view.View
import com.fenritro.emqapp2.ui.refund.FormActivity
import com.fenritro.emqapp2.ui.refund.RefundDetailActivity

class RetryFormClickListener(private val activity: RefundDetailActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val refundDetail = RefundDetailActivity.requireRefundDetail(activity)
        val workFlowId: String = refundDetail.workflow_id
        val intent = Intent(activity, FormActivity::class.java)
        
        intent.putExtra("workflow_id", workFlowId)
        intent.putExtra("refundType", 1)
        
        val retry = ""
        if (retry.isNotEmpty()) {
            intent.apply {
                putExtra("refund_retry_action", "refund_again")
            }
        }
        activity.startActivity(intent)
    }
}
