/*
 * Lets the user cancel the transfer passed in the intent under "transfer" by picking a reason and
 * submitting it. onCreate sets the title, hint and button text from the transfer's state and shows
 * one radio button per reason key. It then wires the button to ApiManager.cancelTransaction, using
 * a CancelTxListener that reports into the CancelTxViewModel. The view model's three LiveData
 * streams drive the screen: a result closes it, loading toggles the button spinner and an error
 * shows a heads-up message.
 */
package com.fenritro.emqapp2.ui.transaction

import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.sendmoney.base.SessionAwareActivity
import app.transaction.CancelTxListener
import app.transaction.CancelTxViewModel
import app.util.AppHelper
import app.util.SharePrefsUtil
import app.util.TransferStates
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.EmqApplication
import com.fenritro.emqapp2.data.api.ApiManager
import com.fenritro.emqapp2.data.api.`in`.CancelTxResult
import com.fenritro.emqapp2.data.api.`in`.Transfer
import com.fenritro.emqapp2.data.api.out.CancelReason
import com.fenritro.emqapp2.ui.widget.view.HeadsUpNotificationView
import kotlinx.android.synthetic.main.activity_cancel_transfer.*

class CancelTxActivity : SessionAwareActivity() {

    companion object {
        @JvmField
        val defaultIndex = 0
    }

    private lateinit var viewModel: CancelTxViewModel

    private var selectedReason = ""

    private val reasonKeys = mutableListOf(
            "wrong_recipient_name",
            "wrong_payin_payout_method",
            "wrong_account_number",
            "it_took_too_much_time",
            "i_found_better_rate"
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cancel_transfer)

        // The extra must be present; a missing one fails here because the value is assigned to a
        // non-null Transfer.
        val transfer: Transfer = intent.getParcelableExtra("transfer")

        // The first matching check wins; if neither matches, the texts defined in the layout stay.
        when {
            TransferStates.isPendingReview(transfer) -> {
                toolbarTitleTv.setText(R.string.dialog_cancel_transaction_title)
                confirmHintTv.setText(R.string.cancel_transfer_confirm_hint)
                cancelBtn.setButtonText(getString(R.string.btn_cancel_transfer))
            }
            TransferStates.isCashPickupCancellable(transfer) -> {
                toolbarTitleTv.setText(R.string.dialog_cancel_transaction_title_cash_pickup)
                confirmHintTv.setText(R.string.dialog_cancel_transaction_desc_cash_pickup)
                cancelBtn.setButtonText(getString(R.string.btn_request_cancel_transfer))
            }
        }

        cancelBtn.setBackground(R.drawable.rect_solid_error_color)
        cancelBtn.setTextColor(ContextCompat.getColor(this, android.R.color.white))
        // viewModel is assigned further down in onCreate; this lambda reads it only when clicked,
        // after onCreate has finished.
        cancelBtn.setOnClickListener {
            val index = defaultIndex
            val radioButton: RadioButton? = findViewById(reasonGroup.checkedRadioButtonId)
            // With nothing checked the group reports no id, no view is found and the reason
            // becomes empty; otherwise the reason is the key stored in the button's tag below.
            selectedReason = radioButton?.let { it.tag as String } ?: ""
            if (selectedReason.isEmpty()) {
                HeadsUpNotificationView.make(this, getString(R.string.input_error_fill_require_info)).show()
            } else {
                ApiManager.getInstance()
                        .cancelTransaction(
                                EmqApplication.getInstance()!!.customerCode,
                                transfer.id,
                                CancelReason(selectedReason),
                                CancelTxListener(viewModel)
                        )
            }
        }

        naviBtn.setOnClickListener { finish() }

        // Only show wrong account number for bank account
        if (transfer.dest.type != "bank_account") {
            // Removing the key shifts the later ones down, so for a non-bank destination the four
            // remaining reasons fill children 0 to 3 and the fifth child is left as the layout
            // defines it.
            reasonKeys.remove("wrong_account_number")
        }
        // reasonGroup needs at least as many children as there are keys, or getChildAt returns
        // null and the cast throws.
        reasonKeys.forEachIndexed { index, key ->
            val radioButton = reasonGroup.getChildAt(index) as RadioButton
            radioButton.text = AppHelper.getStringByName(key)
            radioButton.tag = key
            radioButton.visibility = View.VISIBLE
        }

        viewModel = ViewModelProvider(this).get(CancelTxViewModel::class.java)
        viewModel.cancelResult.observe(this, Observer<CancelTxResult> {
            SharePrefsUtil.getInstance(this).isTransactionListUpdate = true
            // selectedReason still holds the key from the click that started this request.
            uiHelper.onTransferCancelled(transfer, selectedReason)
            finish()
        })
        viewModel.loading.observe(this, Observer<Boolean> {
            if (it) {
                cancelBtn.startLoading()
            } else {
                cancelBtn.stopLoading()
            }
        })
        viewModel.error.observe(this, Observer<String> {
            HeadsUpNotificationView.make(this, it).show()
        })
    }
}
