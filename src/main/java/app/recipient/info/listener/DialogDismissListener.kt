/*
 * Click listener that dismisses the dialog held by the given two-button builder, whichever view
 * was clicked.
 */
package app.recipient.info.listener

import android.view.View
import app.ui.ratechange.TwoButtonDialog

class DialogDismissListener(
        private val dialog: TwoButtonDialog.TwoButtonDialogBuilder
) : View.OnClickListener {

    override fun onClick(view: View) {

        dialog.dialog.dismiss()
    }
}
