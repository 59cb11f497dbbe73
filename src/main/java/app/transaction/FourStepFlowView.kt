/*
 * Builds a four-step progress bar for one transfer. The init block inflates the layout and numbers
 * the steps. It then sets each step's state and error marker from the transfer's state and
 * simplified_state, and picks a TypeBase variant. That variant goes to applyStepResources, which
 * assigns the view's type to it and sets each step's icon and text. All work goes through the four
 * step ids of transaction_flow_progressbar.
 */
package app.transaction

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.transaction.list.flow.FinishedStatus
import app.transaction.list.flow.PayinStatus
import app.transaction.list.flow.PayoutStatus
import app.transaction.list.flow.ReviewStatus
import app.transaction.list.flow.TransactionStatus
import app.transaction.list.flow.TypeBase
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.data.api.`in`.Transfer
import com.fenritro.emqapp2.ui.transaction.TransactionFlowIcon

class FourStepFlowView @JvmOverloads constructor(
    context: Context, transfer: Transfer, private val type: Int
) : ConstraintLayout(context) {
    init {
        inflate(context, R.layout.transaction_flow_progressbar, this)
        this.findViewById<TransactionFlowIcon>(R.id.firstStep).step = 10
        this.findViewById<TransactionFlowIcon>(R.id.secondStep).step = 20
        this.findViewById<TransactionFlowIcon>(R.id.thirdStep).step = 30
        this.findViewById<TransactionFlowIcon>(R.id.fourthStep).step = 40


        val status = transfer.simplified_state
        // A cancelled or expired transfer takes the first branch below whatever its
        // simplified_state is, so a cancelled transfer in payout never reaches the PayoutStatus
        // branch.
        val isCancelled = transfer.state == "cancelled" || transfer.state == "expired"
        val isSentOrProcessed = status == "payout" || status == "sent"

        val statusVariant: TypeBase?

        if (isCancelled) {
            // Error markers in this branch come from simplified_state, not from state. For
            // example, state expired with simplified_state payin sets the markers from
            // TransactionStatus(payin) and the step states 2, 1, 0, 0.
            val transactionStatus = TransactionStatus(transfer.simplified_state)

            this.findViewById<TransactionFlowIcon>(R.id.firstStep).setErrorImageVisible(transactionStatus.needsAttention())
            this.findViewById<TransactionFlowIcon>(R.id.secondStep).setErrorImageVisible(transactionStatus.isPaymentPending())
            this.findViewById<TransactionFlowIcon>(R.id.thirdStep).setErrorImageVisible(transactionStatus.isDispatched())
            this.findViewById<TransactionFlowIcon>(R.id.fourthStep).setErrorImageVisible(transactionStatus.isFinished())

            // These matches ignore case, unlike the checks outside this branch; a simplified_state
            // other than review, payin, payout or sent leaves the step states unset.
            if (status.equals("review", true)) {
                setStepStates(1, 0, 0, 0)
            } else if (status.equals("payin", true)) {
                setStepStates(2, 1, 0, 0)
            } else if (status.equals("payout", true) || status.equals("sent", true)) {
                setStepStates(2, 2, 1, 0)
            }
            statusVariant = transactionStatus

        } else if (isSentOrProcessed) {
            // Step states follow one pattern in every branch: earlier steps get 2, the reached
            // step gets 1 and later steps get 0.
            setStepStates(2, 2, 1, 0)
            statusVariant = PayoutStatus()
        } else if (status == "finished") {
            setStepStates(2, 2, 2, 1)
            // A reversed finished transfer keeps the finished step states but may show an error
            // marker on the last step, as decided by TransactionStatus.isFinished.
            val isReversed = transfer.metadata?.reversed == true
            if (isReversed) {
                val reversed = TransactionStatus(transfer.simplified_state)
                this.findViewById<TransactionFlowIcon>(R.id.fourthStep).setErrorImageVisible(reversed.isFinished())
                statusVariant = reversed
            } else {
                statusVariant = FinishedStatus()
            }
        } else when (status) {
            "review" -> {
                setStepStates(1, 0, 0, 0)
                statusVariant = ReviewStatus()
            }
            "payin" -> {
                setStepStates(2, 1, 0, 0)
                statusVariant = PayinStatus()
            }
            else -> statusVariant = null
        }


        // The chosen variant supplies the icons and texts of the first two steps through
        // applyStepResources.
        applyStepResources(statusVariant!!)

    }

    /**
     * Sets each step's icon and description for the flow type of this view.
     */
    fun applyStepResources(flow: TypeBase) {
        steps@ run {
            // The type is assigned before any select call below. The first two steps pass the same
            // review and deposit resources to select in swapped order.
            flow.type = type
            this.findViewById<TransactionFlowIcon>(R.id.firstStep).setIcon(flow.select(R.drawable.vector_ic_review_24px, R.drawable.vector_ic_deposit_money_24dp))
            this.findViewById<TransactionFlowIcon>(R.id.secondStep).setIcon(flow.select(R.drawable.vector_ic_deposit_money_24dp, R.drawable.vector_ic_review_24px))
            // The third and fourth steps use fixed resources for every variant.
            this.findViewById<TransactionFlowIcon>(R.id.thirdStep).setIcon(R.drawable.vector_ic_in_transit_24dp)
            this.findViewById<TransactionFlowIcon>(R.id.fourthStep).setIcon(R.drawable.vector_ic_check_white_24dp)

            this.findViewById<TransactionFlowIcon>(R.id.firstStep).setDesc(flow.select(R.string.transaction_detail_flow_review, R.string.transaction_detail_flow_waiting))
            this.findViewById<TransactionFlowIcon>(R.id.secondStep).setDesc(flow.select(R.string.transaction_detail_flow_waiting, R.string.transaction_detail_flow_review))
            this.findViewById<TransactionFlowIcon>(R.id.thirdStep).setDesc(R.string.transaction_detail_flow_in_transit)
            this.findViewById<TransactionFlowIcon>(R.id.fourthStep).setDesc(R.string.transaction_detail_flow_complete)
        }
    }

    /**
     * A plain findViewById lookup; nothing is cached here.
     */
    fun findCachedView(id: Int): View? = findViewById(id)

    /**
     * Called only from init; applyStepResources never touches these states.
     */
    private fun setStepStates(first: Int, second: Int, third: Int, fourth: Int) {
        this.findViewById<TransactionFlowIcon>(R.id.firstStep).transferState = first
        this.findViewById<TransactionFlowIcon>(R.id.secondStep).transferState = second
        this.findViewById<TransactionFlowIcon>(R.id.thirdStep).transferState = third
        this.findViewById<TransactionFlowIcon>(R.id.fourthStep).transferState = fourth
    }
}
