/*
 * Runs when the user confirms deleting a whole recipient. It closes the dialog and asks the API to
 * delete the recipient by id under the application's customer code, and
 * RecipientDeleteResultListener reports the result to the view model.
 */
package app.recipient.info.listener

import android.view.View
import app.ui.ratechange.TwoButtonDialog
import com.fenritro.emqapp2.EmqApplication
import com.fenritro.emqapp2.data.api.ApiManager
import com.fenritro.emqapp2.data.api.`in`.RecipientDataInV4
import com.fenritro.emqapp2.ui.recipient2.info.RecipientInfoActivity

class RecipientDeleteListener(
        private val activity: RecipientInfoActivity,
        private val dialog: TwoButtonDialog.TwoButtonDialogBuilder,
        private val data: RecipientDataInV4
) : View.OnClickListener {

    override fun onClick(view: View) {

        dialog.dialog.dismiss()

        val viewModel = activity.viewModel
        val id = data.id
        // The application is asserted non-null with !!, so a null instance throws before the
        // delete request starts.
        val application = EmqApplication.getInstance()
        ApiManager.getInstance().deleteRecipient(application!!.customerCode,
                id, RecipientDeleteResultListener(viewModel))
    }
}
