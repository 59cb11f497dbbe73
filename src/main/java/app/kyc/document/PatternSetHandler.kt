/*
 * Last step of enabling the pattern lock, called with the pattern from the setup sheet. A
 * non-empty pattern is saved, confirmed in a dialog, and raises fingerprintTogglePending so
 * fingerprint unlock is turned off. This keeps the two locks from being on together. An empty
 * string instead clears the pattern and unchecks the toggle.
 */
package app.kyc.document

import app.kyc.document.PatternToggleListener.PatternDialogCallback
import app.ui.ratechange.OneButtonDialog.OneButtonDialogBuilder
import app.util.DialogDismissClickListener
import app.util.SharePrefsUtil
import com.fenritro.emqapp.R

class PatternSetHandler(private val callback: PatternDialogCallback) : Function1<String, Unit> {

    override fun invoke(pattern: String) {
        if (pattern.isNotEmpty()) {
            // Saved before the dialog is built, so the setting is stored whatever happens to the
            // dialog afterwards.
            SharePrefsUtil.getInstance(callback.owner.adapter.activity).setPatternLockSetting(pattern)
            OneButtonDialogBuilder(callback.owner.adapter.activity).apply {
                iconView.setImageResource(R.drawable.vector_ic_pattern_lock_60dp)
                setTitle(R.string.dialog_title_pattern_enabled)
                setDescription(R.string.dialog_desc_pattern_enabled)
                setButtonText(R.string.dialog_popup_btn_got_it)
                setCloseVisible(false)
                buttonView.setOnClickListener(DialogDismissClickListener(this))
            }.dialog.show()

            //turn the fingerprint off on the next bind
            callback.owner.adapter.apply {
                fingerprintTogglePending = true
                // Forces the rebind that reads and resets fingerprintTogglePending in
                // onBindViewHolder.
                notifyDataSetChanged()
            }

        } else {
            callback.owner.clearAction.clearPattern()
        }
    }
}
