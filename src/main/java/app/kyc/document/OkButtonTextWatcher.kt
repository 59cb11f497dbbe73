/*
 * Enables the sheet's OK button only while the field holds at least one character, so an empty
 * entry can't be submitted.
 */
package app.kyc.document

import android.text.Editable
import app.ui.AfterTextChangedWatcher
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.ui.widget.view.LoadingProgressButton

class OkButtonTextWatcher(private val dialog: PasswordAuthBottomSheet) : AfterTextChangedWatcher() {
    override fun afterTextChanged(s: Editable) {
        dialog.findViewById<LoadingProgressButton>(R.id.okBtn)!!.isEnabled = s.length > 0
    }
}
