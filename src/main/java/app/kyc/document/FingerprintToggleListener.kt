/*
 * Handles the fingerprint toggle. Checking it opens a password sheet whose result goes to
 * FingerprintDialogCallback. A correct password then starts biometric authentication, with
 * FingerprintEnableHandler as the final step. Cancelling the sheet turns fingerprint back off, and
 * unchecking the toggle only stores the flag as false.
 */
package app.kyc.document

import android.widget.CompoundButton
import androidx.fragment.app.FragmentActivity
import app.util.BiometricAuthHelper
import app.util.SharePrefsUtil
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.ui.widget.view.HeadsUpNotificationView

class FingerprintToggleListener(val adapter: SecuritySettingsAdapter, val disableAction: DisableFingerprintAction) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
        if (checked) {
            val auth = adapter.activity
            // The cancel listener undoes the check, so a dismissed sheet leaves both the toggle
            // and the stored flag off.
            PasswordAuthBottomSheet(auth, FingerprintDialogCallback(this))
                    .apply { setOnCancelListener { disableAction.disableFingerprint() } }.show()

        } else {
            // This branch also runs when disableFingerprint() unchecks a toggle that has this
            // listener, so false may be written twice.
            SharePrefsUtil.getInstance(adapter.activity).setFingerprintV2Enabled(false)
        }
    }

    //handle activation of fingerprint check this first
    class FingerprintDialogCallback(val owner: FingerprintToggleListener) : Function1<Boolean, Unit> {

        /**
         * Receives the password sheet's result. It passes `this` into FingerprintEnableHandler so
         * the handler can reach the adapter through owner.
         */
        override fun invoke(pwdCorrect: Boolean) {
            if (pwdCorrect) {
                BiometricAuthHelper.authenticate(owner.adapter.activity as FragmentActivity, 1,
                        FingerprintEnableHandler(this))
            } else {
                owner.adapter.activity.let {
                    HeadsUpNotificationView.make(it, it.getString(R.string.password_common_error)).show()
                }
            }
        }
    }
}
