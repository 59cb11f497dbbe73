/*
 * Retry handler for the network-error dialog. It closes the dialog, then resubmits the trimmed
 * new-password field with the fragment's token through the fragment's viewModel.
 */
package app.passwordreset

import android.view.View
import app.ui.ratechange.TwoButtonDialog
import kotlinx.android.synthetic.main.fragment_reset.*

class ResetPasswordClickListener(val fragment: ResetPasswordFragment, val dialogBuilder: TwoButtonDialog.TwoButtonDialogBuilder) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialogBuilder.dialog.dismiss()
        fragment.viewModel.resetPassword2(fragment.token, fragment.newPasswordEdText.text.toString().trim())
    }

}
