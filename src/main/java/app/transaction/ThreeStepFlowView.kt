/*
 * Builds a three-step version of the transfer progress bar from the same layout as the four-step
 * view, hiding the fourth step. The init block numbers the steps and sets step states and error
 * markers from the transfer's state and simplified_state. It then picks a TypeBase variant and
 * assigns the view's type to it. Unlike in the four-step view, the variant here does not change
 * any icon or text.
 */
package app.transaction

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.transaction.list.flow.FinishedStatus
import app.transaction.list.flow.PayoutStatus
import app.transaction.list.flow.ReviewStatus
import app.transaction.list.flow.TransactionStatus
import app.transaction.list.flow.TypeBase
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.data.api.`in`.Transfer
import com.fenritro.emqapp2.ui.transaction.TransactionFlowIcon

class ThreeStepFlowView @JvmOverloads constructor(
     context: Context, transfer: Transfer, type: Int
) : ConstraintLayout(context) {

     init {
          View.inflate(context, R.layout.transaction_flow_progressbar, this)
          this.findViewById<TransactionFlowIcon>(R.id.firstStep).step = 10
          this.findViewById<TransactionFlowIcon>(R.id.secondStep).step = 20
          // Only the third step, the last visible one, gets maxStep, set to the same value as its
          // step.
          this.findViewById<TransactionFlowIcon>(R.id.thirdStep).maxStep = 30
          this.findViewById<TransactionFlowIcon>(R.id.thirdStep).step = 30
          // The shared layout still contains a fourth step, so it is looked up as a LinearLayout
          // and taken out of layout with GONE.
          val fourthStep = findViewById<LinearLayout>(R.id.fourthStep)
          fourthStep.visibility = GONE

          val status = transfer.simplified_state
          // A cancelled or expired transfer takes the first branch whatever its simplified_state
          // is.
          val isCancelled = transfer.state == "cancelled" || transfer.state == "expired"
          val isSentOrProcessed = status == "payout" || status == "sent"

          val statusVariant: TypeBase?

          if (isCancelled) {
               val transactionStatus = TransactionStatus(transfer.simplified_state)
               // With no payin step in this view, the markers follow needsAttention, isDispatched
               // and isFinished; isPaymentPending is not used.
               this.findViewById<TransactionFlowIcon>(R.id.firstStep).setErrorImageVisible(transactionStatus.needsAttention())
               this.findViewById<TransactionFlowIcon>(R.id.secondStep).setErrorImageVisible(transactionStatus.isDispatched())
               this.findViewById<TransactionFlowIcon>(R.id.thirdStep).setErrorImageVisible(transactionStatus.isFinished())

               // A payin or finished simplified_state matches neither test, so such a cancelled
               // transfer keeps its step states unset.
               if (status.equals("review", true)) {
                    setStepStates(1, 0, 0)
               } else if (status.equals("payout", true) || status.equals("sent", true)) {
                    setStepStates(2, 1, 0)
               }
               statusVariant = transactionStatus

          } else if (isSentOrProcessed) {
               // Payout and sent reach the second step here, where the four-step view reaches the
               // third: states 2, 1, 0 instead of 2, 2, 1, 0.
               setStepStates(2, 1, 0)
               statusVariant = PayoutStatus()
          } else if (status == "finished") {
               setStepStates(2, 2, 1)
               // A reversed finished transfer shows its error marker on the third step, the last
               // one in this view.
               val isReversed = transfer.metadata?.reversed == true
               if (isReversed) {
                    val reversed = TransactionStatus(transfer.simplified_state)
                    this.findViewById<TransactionFlowIcon>(R.id.thirdStep).setErrorImageVisible(reversed.isFinished())
                    statusVariant = reversed
               } else {
                    statusVariant = FinishedStatus()
               }
          } else when (status) {
               "review" -> {
                    setStepStates(1, 0, 0)
                    statusVariant = ReviewStatus()
               }
               else -> statusVariant = null
          }

          steps@ run {
               val flow = statusVariant!!
               // The type is stored on the variant even though the icons and texts below are
               // fixed.
               flow.type = type
               // Icons are the same across all variants for the 3-step view
               this.findViewById<TransactionFlowIcon>(R.id.firstStep).setIcon(R.drawable.vector_ic_review_24px)
               this.findViewById<TransactionFlowIcon>(R.id.secondStep).setIcon(R.drawable.vector_ic_in_transit_24dp)
               this.findViewById<TransactionFlowIcon>(R.id.thirdStep).setIcon(R.drawable.vector_ic_check_white_24dp)
               this.findViewById<TransactionFlowIcon>(R.id.firstStep).setDesc(R.string.transaction_detail_flow_review)
               this.findViewById<TransactionFlowIcon>(R.id.secondStep).setDesc(R.string.transaction_detail_flow_in_transit)
               this.findViewById<TransactionFlowIcon>(R.id.thirdStep).setDesc(R.string.transaction_detail_flow_complete)
          }
     }

     /**
      * Only the three visible steps get a transferState.
      */
     private fun setStepStates(first: Int, second: Int, third: Int) {
          this.findViewById<TransactionFlowIcon>(R.id.firstStep).transferState = first
          this.findViewById<TransactionFlowIcon>(R.id.secondStep).transferState = second
          this.findViewById<TransactionFlowIcon>(R.id.thirdStep).transferState = third
     }
}
