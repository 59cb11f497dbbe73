/*
 * Switches screenshot permission from a settings toggle. Turning it on opens a confirmation
 * dialog, and only that dialog's right button saves the preference and clears FLAG_SECURE. Turning
 * it off saves false and sets FLAG_SECURE at once.
 */
package app.kyc.document

import android.view.WindowManager
import android.widget.CompoundButton
import android.widget.ToggleButton
import app.ui.ratechange.TwoButtonDialog.TwoButtonDialogBuilder
import app.util.SharePrefsUtil
import com.fenritro.emqapp.R

class ScreenshotToggleListener(private val owner: SecuritySettingsAdapter, private val toggleButton: ToggleButton) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            val dialog = TwoButtonDialogBuilder(owner.activity)
            dialog.setTitle(R.string.dialog_allow_screenshot_title)
            dialog.setDescription(R.string.dialog_allow_screenshot_desc)
            dialog.setLeftText(R.string.btn_deny)
            dialog.setRightText(R.string.permission_request_button_text)
            dialog.leftButton.setOnClickListener {
                dialog.dialog.dismiss()
                // Unchecking fires this listener again with isChecked false, so denying runs the
                // else branch and re-applies FLAG_SECURE.
                toggleButton.isChecked = false
            }
            dialog.setCloseVisible(false)
            dialog.iconView.setImageResource(R.drawable.ic_emq_screenshot_60px)
            dialog.rightButton.setOnClickListener {
                val appPreferences = SharePrefsUtil.getInstance(owner.activity)
                appPreferences.isScreenshotEnabled = true
                owner.activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
                dialog.dialog.dismiss()
            }
            dialog.dialog.show()
        } else {
            val appPreferences = SharePrefsUtil.getInstance(owner.activity)
            appPreferences.isScreenshotEnabled = false
            // Passing FLAG_SECURE as both value and mask turns on only that flag and leaves the
            // window's other flags unchanged.
            owner.activity.window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        }
    }
}
