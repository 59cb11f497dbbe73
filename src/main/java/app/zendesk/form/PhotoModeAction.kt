/*
 * Sets the fragment's activity to this action's mode and updates its layout, passing true only
 * when the mode is 0.
 */
package app.zendesk.form

import com.fenritro.emqapp2.ui.zendesk.PrefillFormActivity

class PhotoModeAction(private val fragment: PrefillFormFragment, private val mode: Int): () -> Unit  {
    override fun invoke() {
        fragment.activity.apply {
            this.mode = this@PhotoModeAction.mode
            PrefillFormActivity.updateLayout(this, mode == 0)
        }
    }
}
