package app.kyc.collect

import app.util.KeyboardWatcher
import com.fenritro.emqapp2.ui.kyc.DataCollectActivity

/**
 * Hands keyboard changes to the current step: onError gets the keyboard height when it shows,
 * onStep runs when it hides.
 */
class KeyboardListener(val activity: DataCollectActivity) : KeyboardWatcher.KeyboardListener {
    override fun onKeyboardShown(keyboardHeight: Int) {
        activity.stepListener?.onError(keyboardHeight)
    }

    override fun onKeyboardHidden() {
        activity.stepListener?.onStep()
    }
}
