/*
 * Closes the wrapped two-button dialog on click and only then runs onConfirm, so the action
 * executes after dismissal.
 */
package app.util

import android.view.View
import app.ui.ratechange.TwoButtonDialog

class DismissAndInvokeListener(
    private val dialog: TwoButtonDialog.TwoButtonDialogBuilder,
    private val onConfirm: () -> Unit
) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dialog.dismiss()
        onConfirm()
    }
}
