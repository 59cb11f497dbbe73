/*
 * Dismisses the two-button dialog on click, then calls callback with false;
 * DismissCallbackTrueListener is the counterpart passing true.
 */
package app.util

import android.view.View
import app.ui.ratechange.TwoButtonDialog

class DismissCallbackFalseListener(
    private val dialog: TwoButtonDialog.TwoButtonDialogBuilder,
    private val callback: (Boolean) -> Unit
) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dialog.dismiss()
        callback(false)
    }
}
