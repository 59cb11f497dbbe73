/*
 * On click, dismisses the two-button dialog first and then invokes onConfirm, the same order as
 * DismissAndInvokeListener.
 */
package app.util

import android.view.View
import app.ui.ratechange.TwoButtonDialog

class DismissAndRunListener(
    private val dialog: TwoButtonDialog.TwoButtonDialogBuilder,
    private val onConfirm: () -> Unit
) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dialog.dismiss()
        onConfirm()
    }
}
