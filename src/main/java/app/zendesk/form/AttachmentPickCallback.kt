package app.zendesk.form

import com.fenritro.emqapp2.ui.zendesk.PrefillFormActivity

/**
 * The add tile of the attachment grid: picks one more image for the ticket.
 */
class AttachmentPickCallback(val activity: PrefillFormActivity) : () -> Unit {
    override fun invoke() {
        activity.pickImage(PrefillFormActivity.REQUEST_PICK_ATTACHMENT)
    }
}
