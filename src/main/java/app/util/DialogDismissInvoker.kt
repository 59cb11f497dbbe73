/*
 * Click handler that dismisses the two-button builder's dialog and afterwards calls the supplied
 * confirm action.
 */
package app.util

import android.view.View
import app.ui.ratechange.TwoButtonDialog

class DialogDismissInvoker(private val dialogHolder: TwoButtonDialog.TwoButtonDialogBuilder, private val onConfirm: () -> Unit) : View.OnClickListener {

    override fun onClick(view: View?) {
        dialogHolder.dialog.dismiss()
        onConfirm()
    }


}
