/*
 * Backs the No button of the name-confirmation dialog from SubmitClickListener: it submits the
 * form as entered via submitEasyKyc, then closes the dialog.
 */
package app.kyc.document

import android.view.View
import app.ui.ratechange.TwoButtonDialog.TwoButtonDialogBuilder

class ConfirmNoClickListener(private val fragment: KycResubmitFragment, private val dialog: TwoButtonDialogBuilder) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.submitEasyKyc()
        dialog.dialog.dismiss()
    }

}
