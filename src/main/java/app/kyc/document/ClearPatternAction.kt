/*
 * Turns the pattern lock off by unchecking its toggle and storing an empty pattern. invoke()
 * forwards to clearPattern(), so this object can be passed as a no-argument callback.
 */
package app.kyc.document

import android.widget.ToggleButton
import app.util.SharePrefsUtil

class ClearPatternAction(private val adapter: SecuritySettingsAdapter, private val toggleButton: ToggleButton) : Function0<Unit> {

    override fun invoke() {
        clearPattern()
    }

    fun clearPattern() {
        toggleButton.isChecked = false
        SharePrefsUtil.getInstance(adapter.activity).setPatternLockSetting("")
    }
}
