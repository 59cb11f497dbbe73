/*
 * Fills in the title, description and icon codes of a transfer's action panel from an action key,
 * the transfer's source and destination types, and several status flags. Results go into Ref
 * holders shared with the caller, which reads them after invoke. Some branches also touch views
 * directly: they hide the action container, or they show the reference code view and send code 3
 * to actionListener when it is tapped. Within a branch, later checks overwrite earlier text, so
 * the order of the refund, cancel and reversed checks decides what is shown.
 */
package app.transaction

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.EmqApplication
import com.fenritro.emqapp2.data.api.`in`.Transfer
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * All inputs are captured by the constructor and invoke is the only entry point. A null actionKey
 * returns at once, and an unknown key leaves every holder and view untouched.
 */
class TransferActionUpdater(val actionKey: String?, val titleText: Ref.ObjectRef<String?>, val context: Context, val descText: Ref.ObjectRef<String?>, val actionIcon: Ref.IntRef, val expired: Boolean, val transfer: Transfer, val refund: Boolean, val actionContainer: ViewGroup, val showPickupCode: Boolean, val refCodeView: TextView, val actionListener: (Int) -> Unit, val cancelRequested: Boolean, val resendable: Boolean, val excess: Boolean, val secondaryIcon: Ref.IntRef, val refundExcess: Boolean) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        // Holds the code shown in refCodeView.
        var text: String?
        when (actionKey ?: return) {
            "payin" -> if (expired) {
                // An expired pay-in picks its description by source type: QR-code stores, barcode
                // stores, or a generic text. If EmqApplication.instance is null, the description
                // becomes null.
                titleText.element = context.getString(R.string.transaction_detail_action_title_expired)
                val emqContext = EmqApplication.instance
                descText.element = when (transfer.source.type) {
                    "ibon-payin", "circlek" -> emqContext?.getString(R.string.transaction_detail_action_desc_expired_qrcode)
                    "hilife-payin", "tsb-family-mart-payin" -> emqContext?.getString(R.string.transaction_detail_action_desc_expired_barcode)
                    else -> emqContext?.getString(R.string.transaction_detail_action_desc_expired)
                }
                // A refund replaces the expiry description and sets icon 6. The title is set again
                // to the same expired string.
                if (refund) {
                    titleText.element = context.getString(R.string.transaction_detail_action_title_expired)
                    descText.element = context.getString(R.string.transaction_detail_action_desc_expired_refund)
                    actionIcon.element = 6
                }
            } else {
                // A pay-in that has not expired hides the whole action panel and leaves the
                // holders as they were.
                actionContainer.visibility = View.GONE
            }
            "sent", "payout" -> {
                titleText.element = context.getString(R.string.transaction_detail_action_title_send)
                var emqContext = EmqApplication.instance
                var type = transfer.dest.type
                // A null destination type becomes "" so it reaches the else arm, which blanks the
                // description.
                if (type == null) type = ""
                when (type) {
                    "bank_account" -> descText.element = emqContext?.getString(R.string.transaction_detail_action_desc_send_bank_account)
                    "cash_pickup" -> descText.element = if (showPickupCode) emqContext?.getString(R.string.transaction_detail_action_desc_send_cash_pickup_code) else emqContext?.getString(R.string.transaction_detail_action_desc_send_cash_pickup)
                    "cash_delivery" -> descText.element = emqContext?.getString(R.string.transaction_detail_action_desc_send_cash_delivery)
                    else -> descText.element = ""
                }
                if (showPickupCode) {
                    // Unlike the when above, this match ignores case.
                    if (transfer.dest.type.equals("cash_pickup", ignoreCase = true)) {
                        refCodeView.visibility = View.VISIBLE
                        // ref_code comes first and code second. If both are empty, the view shows
                        // "", for example ref_code "" and code "A1" shows "A1".
                        if (!TextUtils.isEmpty(transfer.info.ref_code)) {
                            text = transfer.info.ref_code
                        } else if (!TextUtils.isEmpty(transfer.info.code)) {
                            text = transfer.info.code
                        } else {
                            text = ""
                        }
                        refCodeView.text = text
                        refCodeView.setOnClickListener { actionListener.invoke(3) }
                    }
                }
                // A refund takes precedence over cancelRequested, so when both are set the cancel
                // texts are never applied.
                if (refund) {
                    emqContext = EmqApplication.instance
                    type = transfer.dest.type
                    if (type == null) type = ""
                    when (type) {
                        "bank_account" -> descText.element = emqContext?.getString(R.string.transaction_detail_action_desc_send_bank_account_with_refund)
                        "cash_pickup" -> descText.element = if (showPickupCode) emqContext?.getString(R.string.transaction_detail_action_desc_send_cash_pickup_code_with_refund) else emqContext?.getString(R.string.transaction_detail_action_desc_send_cash_pickup_with_refund)
                        "cash_delivery" -> descText.element = emqContext?.getString(R.string.transaction_detail_action_desc_send_cash_delivery_with_refund)
                        else -> descText.element = ""
                    }
                    actionIcon.element = 7
                } else if (cancelRequested) {
                    // The cancel-requested texts replace the send texts, and the reference code
                    // shown just above is hidden again.
                    titleText.element = context.getString(R.string.transaction_detail_action_title_cancel_requested)
                    descText.element = context.getString(R.string.transaction_detail_action_desc_cancel_requested)
                    refCodeView.visibility = View.GONE
                }
            }
            "review" -> {
                titleText.element = context.getString(R.string.transaction_detail_action_title_review)
                descText.element = context.getString(R.string.transaction_detail_action_desc_review)
                actionIcon.element = 1
            }
            "finished" -> {
                titleText.element = context.getString(R.string.transaction_detail_action_title_finish)
                // This comparison is case-sensitive, and a null type gets the generic finish text.
                descText.element = if (transfer.dest.type == "cash_pickup") context.getString(R.string.transaction_detail_action_desc_finish_cash_pickup) else context.getString(R.string.transaction_detail_action_desc_finish)
                // This refund text and icon 7 are overwritten below if the transfer was reversed.
                if (refund) {
                    descText.element = context.getString(R.string.transaction_detail_action_desc_finish_excess)
                    actionIcon.element = 7
                }
                // A null metadata counts as not reversed.
                if (transfer.metadata?.reversed == true) {
                    titleText.element = context.getString(R.string.transaction_detail_action_title_incomplete)
                    // For example, refund and resendable both true with excess false gives the
                    // resend text, icon 5 and secondary icon 6.
                    if (refund && resendable) {
                        descText.element = if (excess) context.getString(R.string.transaction_detail_action_desc_incomplete_refund_resend_excess) else context.getString(R.string.transaction_detail_action_desc_incomplete_refund_resend)
                        actionIcon.element = 5
                        secondaryIcon.element = 6
                    } else if (refund) {
                        // excess with refundExcess gives the refund-excess text, excess alone
                        // gives the excess text, and no excess gives the plain incomplete-refund
                        // text.
                        descText.element = if (excess && refundExcess) context.getString(R.string.transaction_detail_action_desc_incomplete_refund_excess) else if (excess) context.getString(R.string.transaction_detail_action_desc_incomplete_excess) else context.getString(R.string.transaction_detail_action_desc_incomplete_refund)
                        actionIcon.element = 6
                    } else {
                        descText.element = context.getString(R.string.transaction_detail_action_desc_incomplete)
                        actionIcon.element = 1
                    }
                }
            }
        }
    }
}
