/*
 * Confirms deleting one account from a recipient. It closes the dialog and builds an outgoing copy
 * of the recipient with that account flagged as deleted. It then sends the copy as an update, and
 * RecipientDataListener carries the result into the view model's recipientData.
 */
package app.recipient.info.listener

import android.view.View
import app.recipient.addedit.callbacks.RecipientDraft
import app.ui.ratechange.TwoButtonDialog
import com.fenritro.emqapp2.EmqApplication
import com.fenritro.emqapp2.data.api.ApiManager
import com.fenritro.emqapp2.data.api.`in`.RecipientDataInV4
import com.fenritro.emqapp2.data.api.out.RecipientDataOutV4
import com.fenritro.emqapp2.ui.recipient2.info.RecipientInfoActivity

class RecipientAccountDeleteListener(
        private val activity: RecipientInfoActivity,
        private val dialog: TwoButtonDialog.TwoButtonDialogBuilder,
        private val data: RecipientDataInV4?,
        private val accountId: Int
) : View.OnClickListener {

    override fun onClick(view: View) {

        dialog.dialog.dismiss()

        val viewModel = activity.viewModel
        // data must be non-null here, because !! throws NullPointerException otherwise.
        val index = data!!.findAccountIndexById(accountId)
        val dataOutV4: RecipientDataOutV4 = RecipientDraft(data)
        // The account is flagged rather than removed from the list, and the flag goes out with the
        // update.
        dataOutV4.accounts[index].is_deleted = true

        // getInstance() is asserted non-null, so a null application throws before any request is
        // sent.
        val application = EmqApplication.getInstance()
        ApiManager.getInstance()
                .updateRecipient(
                        application!!.customerCode,
                        dataOutV4,
                        RecipientDataListener(viewModel)
                )

    }
}
