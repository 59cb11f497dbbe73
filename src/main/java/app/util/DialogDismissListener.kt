/*
 * Click listener that dismisses the dialog held by the given builder.
 */
package app.util

import android.view.View
import app.ui.ratechange.OneButtonDialog

class DialogDismissListener(val dialogBuilder: OneButtonDialog.OneButtonDialogBuilder) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialogBuilder.dialog.dismiss()
    }
}
