/*
 * Picks the action title, description and action codes for a transfer and writes them into
 * caller-supplied Ref holders instead of returning them. Invoking the instance as a () -> Unit
 * branches on status and the flags; any holder a branch leaves unassigned keeps the caller's
 * value, and an unlisted status changes nothing. The inner ExpiredActionUpdater shares those
 * holders and writes the expired text for payin transfers.
 */
package app.transaction

import android.content.Context
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.EmqApplication
import com.fenritro.emqapp2.data.api.`in`.Transfer
import kotlin.jvm.internal.Ref

// Fills in the action title, description and action codes for a transaction in the given status.
class TransactionActionUpdater(val status:String?, val reviewing:Boolean, val refundSubmitted:Boolean, val title:Ref.ObjectRef<String>, val context:Context, val desc:Ref.ObjectRef<String?>, val code:Ref.IntRef, val isCancel:Boolean, val transfer:Transfer, val hasRefund:Boolean, val expInd:Boolean, val isResend:Boolean, val code2:Ref.IntRef) : () -> Unit {

  override operator fun invoke() {
    when (status) {
      "payin" -> {
        var expiredUpdat = ExpiredActionUpdater()
        // A cancelled payin shows the cancel text unless expInd is set; every other payin state
        // falls back to the expired text.
        if (transfer.state == "cancelled") {
          if (expInd) {
            expiredUpdat.invoke()
          } else {
            title.element = context.getString(R.string.transaction_detail_action_title_tx_cancel)
            desc.element = context.getString(R.string.transaction_detail_action_desc_tx_cancel)
            // The refund variant replaces the description just set and sets code 6, while the
            // title stays the cancel title.
            if (hasRefund) {
              desc.element = context.getString(R.string.transaction_detail_action_desc_tx_cancel_refund)
              code.element = 6
            }
          }
        } else {
          expiredUpdat.invoke()
        }
      }

      "review" -> {
        // reviewing is tested before isCancel, so a reviewing transfer never gets the cancel text
        // even when isCancel is true.
        if (reviewing) {
          if (refundSubmitted) {
            title.element = context.getString(R.string.transaction_detail_action_title_refund_submitted)
            desc.element = context.getString(R.string.transaction_detail_action_desc_refund_submitted)
          } else {
            title.element = context.getString(R.string.transaction_detail_action_title_resend_review_failed)
            desc.element = context.getString(R.string.transaction_detail_action_desc_resend_review_failed)
            code.element = 6
          }
        } else if (isCancel) {
          title.element = context.getString(R.string.transaction_detail_action_title_tx_cancel)
          desc.element = context.getString(R.string.transaction_detail_action_desc_tx_cancel)
        } else {
          title.element = context.getString(R.string.transaction_detail_action_title_review_reject)
          desc.element = context.getString(R.string.transaction_detail_action_desc_review_reject)
        }
      }

      "payout",
      "sent" -> {
        // Refund with resend is the only branch that sets both codes, 5 and 6, and it has to come
        // before the plain hasRefund test, which would otherwise catch it.
        if (hasRefund && isResend) {
          title.element = context.getString(R.string.transaction_detail_action_title_failed)
          desc.element = context.getString(R.string.transaction_detail_action_desc_refund_resend)
          code.element = 5
          code2.element = 6
        } else if (hasRefund) {
          if (isCancel) {
            title.element = context.getString(R.string.transaction_detail_action_title_tx_cancel)
            desc.element = context.getString(R.string.transaction_detail_action_desc_tx_cancel_refund)
          } else {
            title.element = context.getString(R.string.transaction_detail_action_title_failed)
            desc.element = context.getString(R.string.transaction_detail_action_desc_do_refund)
          }
          code.element = 6
        } else if (refundSubmitted) {
          title.element = context.getString(R.string.transaction_detail_action_title_refund_submitted)
          desc.element = context.getString(R.string.transaction_detail_action_desc_refund_submitted)
        } else {
          title.element = context.getString(R.string.transaction_detail_action_title_tx_cancel)
          desc.element = context.getString(R.string.transaction_detail_action_desc_tx_cancel)
          code.element = 1
        }
      }
    }
  }

  inner class ExpiredActionUpdater constructor() : () -> Unit {

    override operator fun invoke() {
      title.element = context.getString(R.string.transaction_detail_action_title_expired)
      var app = EmqApplication.getInstance()
      // The description comes from the application instance rather than context, so it becomes
      // null if getInstance returns null.
      desc.element = when (transfer.source.type) {
        "ibon-payin",
        "circlek" -> app?.getString(R.string.transaction_detail_action_desc_expired_qrcode)
        "hilife-payin",
        "tsb-family-mart-payin" -> app?.getString(R.string.transaction_detail_action_desc_expired_barcode)
        else -> app?.getString(R.string.transaction_detail_action_desc_expired)
      }
      // A refund overrides the source-type description and sets code 6; for example, a circlek
      // transfer with hasRefund ends with the refund text, not the QR-code text.
      if (hasRefund) {
        desc.element = context.getString(R.string.transaction_detail_action_desc_expired_refund)
        code.element = 6
      }
    }
  }
}
