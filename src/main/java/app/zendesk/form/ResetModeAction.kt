/*
 * Puts the callback's activity into mode 2 and updates its layout with the flag set to false.
 */
package app.zendesk.form

import com.fenritro.emqapp2.ui.zendesk.PrefillFormActivity

class ResetModeAction(private val callback: AttachmentPickCallback): () -> Unit  {
    override fun invoke() {
        callback.activity.apply {
            this.mode = 2
            PrefillFormActivity.updateLayout(this, false)
        }
    }
}
