/*
 * Closes the two-button dialog on click and does nothing else; the clicked view is ignored.
 */
package app.util

import android.view.View
import app.ui.ratechange.TwoButtonDialog

class DismissDialogListener(
    private val dialog: TwoButtonDialog.TwoButtonDialogBuilder
) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dialog.dismiss()
    }
}
