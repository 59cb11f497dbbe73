/*
 * Dismisses a one-button dialog when clicked; nothing else runs and the view argument is ignored.
 */
package app.util

import android.view.View
import app.ui.ratechange.OneButtonDialog

class DismissReasonDialogListener(
    private val dialog: OneButtonDialog.OneButtonDialogBuilder
) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dialog.dismiss()
    }
}
