/*
 * Handles the button of a one-button dialog. After dismissing the dialog it marks the activity's
 * result as changed, then shows the given recipient data, or closes the screen if none was given.
 */
package app.recipient.info.listener

import android.view.View
import com.fenritro.emqapp2.data.api.`in`.RecipientDataInV4
import com.fenritro.emqapp2.ui.recipient2.info.RecipientInfoActivity
import app.ui.ratechange.OneButtonDialog

class RecipientEditSaveListener(
        private val activity: RecipientInfoActivity,
        private val dialog: OneButtonDialog.OneButtonDialogBuilder,
        private val data: RecipientDataInV4?
) : View.OnClickListener {

    override fun onClick(view: View) {

        dialog.dialog.dismiss()

        activity.resultChanged = true

        if (data != null) {
            // The record is stored on the activity before the adapter is refreshed, so both hold
            // the same record.
            activity.dataInV4 = data
            activity.adapter.setRecipientData(activity.dataInV4)

        } else {
            activity.closeScreen()
        }
    }
}
