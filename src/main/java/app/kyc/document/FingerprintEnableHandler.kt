/*
 * Last step of enabling fingerprint unlock, called with the biometric prompt's result. On success
 * it shows a confirmation dialog, stores the fingerprint flag as enabled, and raises the adapter's
 * patternTogglePending so the pattern lock is cleared. This keeps the two locks from being on
 * together. On failure it unchecks the toggle and stores the flag as false.
 */
package app.kyc.document

import app.kyc.document.FingerprintToggleListener.FingerprintDialogCallback
import app.ui.ratechange.OneButtonDialog.OneButtonDialogBuilder
import app.util.DialogDismissClickListener
import app.util.SharePrefsUtil
import com.fenritro.emqapp.R

class FingerprintEnableHandler(private val callback: FingerprintDialogCallback) : Function1<Boolean, Unit> {

    override fun invoke(authResult: Boolean) {
        if (authResult) {
            OneButtonDialogBuilder(callback.owner.adapter.activity).apply {
                iconView.setImageResource(R.drawable.vector_ic_biometric_60dp)
                setTitle(R.string.dialog_title_biometric_enabled)
                setDescription(R.string.dialog_desc_biometric_enabled)
                setButtonText(R.string.dialog_popup_btn_got_it)
                setCloseVisible(false)
                buttonView.setOnClickListener(DialogDismissClickListener(this))
            }.dialog.show()

            // The flag is written only after the prompt succeeds. Until then, a checked toggle is
            // not backed by the stored setting.
            SharePrefsUtil.getInstance(callback.owner.adapter.activity).setFingerprintV2Enabled(true)

            //turn the pattern lock off on the next bind
            callback.owner.adapter.apply {
                patternTogglePending = true
                // Forces the rebind that reads and resets patternTogglePending in
                // onBindViewHolder.
                notifyDataSetChanged()
            }

        } else {
            callback.owner.disableAction.disableFingerprint()
        }
    }
}
