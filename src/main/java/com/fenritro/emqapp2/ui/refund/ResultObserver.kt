/*
 * Routes a string LiveData value by the kind given at construction. Kind 0 shows the message and
 * logs it. Kind 1 opens the refund detail screen for the returned workflow id, marks the
 * transaction list for update and closes the form. Kind 2 adopts a fail-over workflow id and
 * submits the form again.
 */
package com.fenritro.emqapp2.ui.refund

import android.content.Intent
import androidx.lifecycle.Observer

import app.util.ErrorReporter
import app.util.SharePrefsUtil

import com.fenritro.emqapp2.ui.widget.view.HeadsUpNotificationView

class ResultObserver(private val kind: Int, private val activity: FormActivity) : Observer<String> {

    override fun onChanged(s: String) {

        // 0: error message, 1: created workflow, 2: fail-over workflow
        when (kind) {
            0 -> {
                HeadsUpNotificationView.make(activity, s).show()
                ErrorReporter.logError("RefundForm-> $s")
            }

            1 -> {
                with(activity) {
                    val intent = Intent(context, RefundDetailActivity::class.java)
                    intent.putExtra("workflow_id", s)
                    context.startActivity(intent)
                    SharePrefsUtil.getInstance(activity).setTransactionListUpdate(true)
                    finish()
                }

            }
            2 -> {
                // submitForm reads the activity's workflowId, so the new id must be set before the
                // call.
                activity.workflowId = s
                FormActivity.submitForm(activity)
            }
        }
    }
}
