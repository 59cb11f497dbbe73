/*
 * Click handler that only dismisses the dialog held by the given one-button dialog builder.
 */
package app.sendmoney.base

import android.view.View
import app.ui.ratechange.OneButtonDialog

class DialogDismissClickListener(val dialogState: OneButtonDialog.OneButtonDialogBuilder) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialogState.dialog.dismiss()
    }

}
