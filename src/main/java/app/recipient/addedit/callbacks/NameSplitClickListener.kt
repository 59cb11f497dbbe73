/*
 * On click, splits a full name into first and last parts and stores them on the current recipient
 * held by the activity's presenter. It then asks the presenter to verify that recipient with the
 * current customer code and whether it is being added, and dismisses the dialog.
 */
package app.recipient.addedit.callbacks

import android.view.View
import com.fenritro.emqapp2.EmqApplication
import com.fenritro.emqapp2.ui.recipient2.addEdit.AddEditRecipientActivity2
import app.ui.ratechange.TwoButtonDialog
import timber.log.Timber

class NameSplitClickListener(private val activity: AddEditRecipientActivity2, private val name: String, private val dialogHolder: TwoButtonDialog.TwoButtonDialogBuilder) : View.OnClickListener {

    override fun onClick(v: View?) {
        val presenter = activity.presenter
        Timber.d("Api BeneficiaryName : %s", name)
        val nameArr = name.split(" ")
        if (nameArr.size > 1) {
            // First word is the first name, the rest of the name is the last name
            val firstName = nameArr[0]
            // Example: "Li Xiao Ming" gives first "Li" and last "Xiao Ming". The substring skips
            // the first word and one space, so any spacing inside the rest is kept.
            val lastName = name.substring(nameArr[0].length + 1)
            presenter.currentRecipient.legal_name_first = firstName
            presenter.currentRecipient.legal_name_last = lastName
            presenter.verifyRecipient2(EmqApplication.getInstance()!!.customerCode, presenter.currentRecipient, presenter.isAddingRecipient)
            dialogHolder.dialog.dismiss()
        } else {
            // A single word, e.g. "Ming", becomes the first name, and the last name is cleared to
            // null.
            presenter.currentRecipient.legal_name_first = name
            presenter.currentRecipient.legal_name_last = null
            presenter.verifyRecipient2(EmqApplication.getInstance()!!.customerCode, presenter.currentRecipient, presenter.isAddingRecipient)
            dialogHolder.dialog.dismiss()
        }
    }

}
