/*
 * Moves from a refund detail screen to the transaction detail screen for the same transfer,
 * passing the transfer object, its id and a transfer type of 0 as extras.
 */
package app.refund.form

import android.content.Intent
import android.view.View
import com.fenritro.emqapp2.data.api.`in`.Transfer
import com.fenritro.emqapp2.ui.refund.RefundDetailActivity
import com.fenritro.emqapp2.ui.transaction.TransactionDetailActivity

class RefundToTransactionListener(
        private val refundActivity: RefundDetailActivity,
        private val transfer: Transfer
) : View.OnClickListener {

    override fun onClick(view: View) {

        refundActivity.run {

            val intent = Intent(refundActivity, TransactionDetailActivity::class.java)

            intent.putExtra("transfer", transfer)

            intent.putExtra("transfer_id", transfer.id)

            intent.putExtra("transfer_type", 0)

            startActivity(intent)

            // Finishing the refund screen removes it from the back stack, so pressing back does
            // not return to it.
            finish()
        }
    }
}
