/*
 * After each edit, it sets a hint's visibility by asking the callback whether the new text is
 * valid.
 */
package app.onboarding.register

import android.text.Editable
import android.view.View
import android.widget.TextView
import app.ui.AfterTextChangedWatcher

class HintVisibilityWatcher(
  private val form: RegisterKycFragment,
  private val hintView: TextView,
  private val callback: (String) -> Boolean
) : AfterTextChangedWatcher() {
  // The hint is shown only for non-empty text that the callback rejects
  override fun afterTextChanged(s: Editable?) {
    if (s.toString().isEmpty()) {
      hintView.visibility = View.GONE
    } else {
      // The callback runs only in this branch, so it is never passed an empty string.
      val isValid = callback.invoke(s.toString())
      hintView.visibility = if (isValid) View.GONE else View.VISIBLE
    }
  }
}
