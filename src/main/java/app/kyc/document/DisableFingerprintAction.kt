/*
 * Turns fingerprint unlock off by unchecking its toggle and storing the fingerprint flag as false.
 * invoke() forwards to disableFingerprint(), so this object can be passed as a no-argument
 * callback.
 */
package app.kyc.document

import android.widget.ToggleButton
import app.util.SharePrefsUtil

class DisableFingerprintAction(private val adapter: SecuritySettingsAdapter, private val toggleButton: ToggleButton) : Function0<Unit> {

    override fun invoke() {
        disableFingerprint()
    }

    fun disableFingerprint() {
        toggleButton.isChecked = false
        SharePrefsUtil.getInstance(adapter.activity).setFingerprintV2Enabled(false)
    }
}
