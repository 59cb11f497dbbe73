/*
 * On click, it dismisses the dialog held by a one-button dialog builder and then runs the given
 * callback.
 */
package app.util

import android.view.View
import app.ui.ratechange.OneButtonDialog

class DialogDismissAction2(private val dialogHolder: OneButtonDialog.OneButtonDialogBuilder, private val onConfirm: () -> Unit) : View.OnClickListener {

    override fun onClick(p0: View?) {
        dialogHolder.dialog.dismiss()
        onConfirm()
    }


}
