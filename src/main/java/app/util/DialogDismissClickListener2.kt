/*
 * It closes the two-button builder's dialog on click and does nothing more; the clicked view is
 * unused.
 */
package app.util

import android.view.View
import app.ui.ratechange.TwoButtonDialog

class DialogDismissClickListener2(private val dialogHolder: TwoButtonDialog.TwoButtonDialogBuilder) : View.OnClickListener {



    override fun onClick(p0: View?) {
        dialogHolder.dialog.dismiss()
    }
}
