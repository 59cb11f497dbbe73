/*
 * Dismisses the two-button dialog on click with no further action, just like
 * DismissDialogListener.
 */
package app.util

import android.view.View
import app.ui.ratechange.TwoButtonDialog

class DismissOnlyListener(
    private val dialog: TwoButtonDialog.TwoButtonDialogBuilder
) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dialog.dismiss()
    }
}
