/*
 * On click, closes the dialog held by the builder, then calls logAgreementVersion on the form.
 */
package app.kyc.collect

import android.view.View
import app.ui.ratechange.OneButtonDialog

class DismissAndRetryListener(val form: PersonalInfoFragment,
                              val dialogHolder: OneButtonDialog.OneButtonDialogBuilder
): View.OnClickListener {
    override fun onClick(view: View?) {
        dialogHolder.dialog.dismiss()
        form.logAgreementVersion()
    }

}
