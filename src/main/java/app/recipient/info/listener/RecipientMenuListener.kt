/*
 * Handles the recipient info popup menu. Edit and delete both go through
 * RecipientInfoActivity.authenticateThen and act only when it reports confirmed. Edit opens the
 * add/edit screen. Delete builds a two-button confirmation dialog whose delete button starts
 * RecipientDeleteListener and whose other button only dismisses it.
 */
package app.recipient.info.listener

import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.ui.recipient2.info.RecipientInfoActivity
import app.common.utils.AppUtils
import app.ui.ratechange.TwoButtonDialog

class RecipientMenuListener(
        private val activity: RecipientInfoActivity
) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {

        when (item.itemId) {
            R.id.recipient_info_edit -> RecipientInfoActivity.authenticateThen(activity) { confirmed ->
                if (confirmed) {
                    RecipientInfoActivity.startAddEdit(activity, 2, -1)
                }
            }
            R.id.recipient_info_delete -> RecipientInfoActivity.authenticateThen(activity) { confirmed ->
                if (confirmed) {
                    // The recipient is read when the authentication result arrives, not when the
                    // menu item was tapped.
                    val data = activity.dataInV4

                    // Fills the recipient's display name into the localized description template.
                    val description = String.format(
                            activity.getString(R.string.dialog_delete_recipient_desc),
                            AppUtils.getRecipientV4Name(data)
                    )
                    val builder = TwoButtonDialog.TwoButtonDialogBuilder(activity)
                    builder.iconView.setImageResource(R.drawable.vector_ic_trashcan_60dp)
                    val title = activity.getString(R.string.dialog_delete_recipient_title)
                    builder.titleView.text = title
                    builder.setDescription(description)
                    builder.setRightText(R.string.recipient_action_delete)

                    // The builder itself is passed so that the listener can dismiss this same
                    // dialog before deleting.
                    builder.rightButton.setOnClickListener(RecipientDeleteListener(activity, builder, data))
                    builder.setLeftText(R.string.btn_dont_delete)
                    builder.leftButton.setOnClickListener(DialogDismissListener(builder))

                    builder.dialog.show()
                }
            }
        }

        // Returns true for every item, including ids that match neither branch, so the click is
        // always reported as handled.
        return true
    }
}
