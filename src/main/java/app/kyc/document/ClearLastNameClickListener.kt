/*
 * Click handler for a two-button dialog: it blanks the fragment's last-name input, asks the
 * fragment to submit the form, then dismisses the dialog.
 */
package app.kyc.document

import android.view.View
import app.ui.ratechange.TwoButtonDialog.TwoButtonDialogBuilder
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.ui.recipient2.view.ListInputNoRippleView

class ClearLastNameClickListener(
        private val fragment: KycResubmitFragment,
        private val dialog: TwoButtonDialogBuilder) : View.OnClickListener {

    override fun onClick(v: View) {
        fragment.requireView().findViewById<ListInputNoRippleView>(R.id.lastNameEdText).setDataText("")
        // Runs after the field is cleared, so the submission reads an empty last name.
        fragment.submitEasyKyc()
        dialog.dialog.dismiss()
    }
}
