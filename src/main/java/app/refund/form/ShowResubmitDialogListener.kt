/*
 * On click, builds and shows a two-button dialog about resubmitting the current refund. The right
 * button runs RetryRefundListener and the left button runs RefundAgainListener, and both get the
 * refund detail and the builder. The close icon only dismisses the dialog.
 */
package app.refund.form

import android.view.View
import app.ui.ratechange.TwoButtonDialog
import app.util.DismissOnlyListener
import app.util.RefundAgainListener
import app.util.RetryRefundListener
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.ui.refund.RefundDetailActivity

internal class ShowResubmitDialogListener(
    private val activity: RefundDetailActivity
) : View.OnClickListener {
    
    override fun onClick(view: View?) {
        val refundDetail = RefundDetailActivity.requireRefundDetail(activity)
        val builder = TwoButtonDialog.TwoButtonDialogBuilder(activity)
        
        builder.apply {
            // The close view stays hidden while the buttons are set up and is made visible again
            // below with a dismiss-only handler.
            setCloseVisible(false)
            iconView.setImageResource(R.drawable.ic_emq_refund_60px)
            titleView.text = activity.getString(R.string.dialog_submit_again_title)
            setDescription(activity.getString(R.string.dialog_submit_again_desc))
            
            rightTextView.text = activity.getString(R.string.btn_keep)
            rightButton.setOnClickListener(
                RetryRefundListener(activity, refundDetail, builder))
            
            leftTextView.text = activity.getString(R.string.btn_refund_change)
            leftButton.setOnClickListener(
                RefundAgainListener(activity, refundDetail, builder))
            
            setCloseVisible(true)
            closeView.setOnClickListener(DismissOnlyListener(builder))
        }
        
        // The dialog is shown only after all its text and listeners are set on the builder.
        builder.dialog.show()
    }
}
