/*
 * Click handler for a two-button dialog builder's dialog: it closes that dialog first, then runs
 * the supplied confirm callback.
 */
package app.util

import android.view.View
import app.ui.ratechange.TwoButtonDialog

class DialogDismissAction(private val dialogHolder: TwoButtonDialog.TwoButtonDialogBuilder, private val onConfirm: () -> Unit) : View.OnClickListener {

    override fun onClick(p0: View?) {
        dialogHolder.dialog.dismiss()
        onConfirm()
    }


}
