/*
 * Reacts to each new document id by building the refund data with that id as the proof and sending
 * it on. Cheque data is submitted through the view model. Bank account data goes to the API
 * manager: the submit call with the customer code when refundType is 0, the upload call when it is
 * 1, and any other type sends nothing.
 */
package com.fenritro.emqapp2.ui.refund

import androidx.lifecycle.Observer

import app.refund.form.RefundViewModel2
import app.refund.form.SuccessStringListener
import app.refund.form.WorkflowIdLoadListener

import com.fenritro.emqapp2.EmqApplication
import com.fenritro.emqapp2.data.api.ApiManager
import com.fenritro.emqapp2.data.api.`in`.RefundBankAccount
import com.fenritro.emqapp2.data.api.`in`.RefundCheck

class RefundSubmitObserver(private val viewModel: RefundViewModel2, private val activity: FormActivity) : Observer<String> {
    override fun onChanged(docId: String) {
        // The class of the built data follows selectedMethod, so the bank method always reaches
        // the bank account branch.
        val refundData = activity.buildRefundData(activity.selectedMethod, docId)
        when (refundData) {
            is RefundCheck -> {
                activity.formViewModel.submitRefundCheck2(activity.refundType, activity.workflowId, refundData)
            }
            is RefundBankAccount -> {
                val type = activity.refundType
                val workflowId = activity.workflowId

                // 0: submitted by request, 1: submitted by transaction
                when (type) {
                    0 -> {
                        // Creating by request needs the customer code; WorkflowIdLoadListener
                        // reports the new workflow.
                        ApiManager.getInstance().submitRefundBankAccount(
                                EmqApplication.getInstance()!!.customerCode,
                                workflowId,
                                refundData,
                                WorkflowIdLoadListener(viewModel))
                    }
                    1 -> {
                        ApiManager.getInstance().uploadRefundBankAccount(
                                workflowId,
                                refundData,
                                SuccessStringListener(viewModel, workflowId))
                    }
                    else -> {
                    }
                }
            }
        }
    }
}
