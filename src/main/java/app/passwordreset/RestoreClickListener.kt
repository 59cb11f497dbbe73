/*
 * Sign-in handler for the same-password dialog. It closes the dialog, then finishes
 * RestoreActivity with the fragment's username and the current new-password field text.
 */
package app.passwordreset

import android.view.View
import app.ui.ratechange.TwoButtonDialog
import com.fenritro.emqapp2.ui.restore.RestoreActivity
import kotlinx.android.synthetic.main.fragment_reset.*

class RestoreClickListener(val fragment: ResetPasswordFragment, val dialogBuilder: TwoButtonDialog.TwoButtonDialogBuilder) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialogBuilder.dialog.dismiss()
        (fragment.activity as RestoreActivity).finishWithCredentials(fragment.username, fragment.newPasswordEdText.text.toString())
    }

}
