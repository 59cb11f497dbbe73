/*
 * Click handler that only dismisses the builder's dialog. This leaves the user on the form so they
 * can change the password.
 */
package app.passwordreset

import android.view.View
import app.ui.ratechange.TwoButtonDialog

class DismissClickListener(val builder: TwoButtonDialog.TwoButtonDialogBuilder) : View.OnClickListener {
    override fun onClick(v: View?) {
        builder.dialog.dismiss()
    }

}
