/*
 * Shows a heads-up notice on the referral fragment's activity when called with a saved screenshot
 * path.
 */
package app.referral

import com.fenritro.emqapp.R
import com.fenritro.emqapp2.ui.widget.view.HeadsUpNotificationView

class ScreenshotSavedToast(private val fragment: ReferralFragment) : (String) -> Unit {
    override fun invoke(path: String) {
        // Skips the notice once the fragment is detached.
        if (!fragment.isAdded) return
        HeadsUpNotificationView.make(
            fragment.activity,
            fragment.getString(R.string.referral_code_screen_shot_saved),
            false,
            true
        ).show()
    }
}
