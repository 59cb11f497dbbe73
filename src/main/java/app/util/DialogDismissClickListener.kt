/*
 * It closes the one-button builder's dialog on click and does nothing else; the clicked view is
 * ignored.
 */
package app.util

import android.view.View
import app.ui.ratechange.OneButtonDialog

class DialogDismissClickListener(private val dialogHolder: OneButtonDialog.OneButtonDialogBuilder) : View.OnClickListener {



    override fun onClick(p0: View?) {
        dialogHolder.dialog.dismiss()
    }
}
