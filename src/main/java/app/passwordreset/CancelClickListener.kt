/*
 * Click handler that only dismisses the builder's dialog. The fragment uses it as the cancel
 * button of the network-error dialog.
 */
package app.passwordreset

import android.view.View
import app.ui.ratechange.TwoButtonDialog

class CancelClickListener(val builder: TwoButtonDialog.TwoButtonDialogBuilder) : View.OnClickListener {
    override fun onClick(v: View?) {
        builder.dialog.dismiss()
    }

}
