/*
 * Dismisses the two-button dialog on click, then calls callback with true, so one (Boolean) ->
 * Unit handler can serve both buttons.
 */
package app.util

import android.view.View
import app.ui.ratechange.TwoButtonDialog

class DismissCallbackTrueListener(
    private val dialog: TwoButtonDialog.TwoButtonDialogBuilder,
    private val callback: (Boolean) -> Unit
) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dialog.dismiss()
        callback(true)
    }
}
