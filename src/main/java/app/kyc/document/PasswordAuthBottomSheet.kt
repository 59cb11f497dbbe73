/*
 * Bottom sheet that asks for a password: it sets up the password field, keeps OK disabled at first
 * and routes the OK and forgot-password taps to PasswordSubmitListener and
 * ForgetPasswordClickListener. Both listeners receive the sheet itself and read its views and
 * context through it.
 */
package app.kyc.document

import android.content.Context
import android.widget.TextView
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.ui.inputfiled.TextInputField
import com.fenritro.emqapp2.ui.widget.view.LoadingProgressButton
import com.google.android.material.bottomsheet.BottomSheetDialog

public class PasswordAuthBottomSheet(
        context: Context,
        val callback: (Boolean) -> Unit
) : BottomSheetDialog(context) {
    init {
        setContentView(R.layout.dialog_auth_pwd_bottom_sheet)
        var currentField: TextInputField?=findViewById(R.id.passwordEditText)
        currentField?.let {
            it.setLabelText(R.string.login_password_hint)
            it.setEditTextInputType("password")
            it.binding.editTv.addTextChangedListener(OkButtonTextWatcher(this))

        }
        // The layout must contain okBtn and forgetPwdBtn; the !! lookups throw if either is
        // missing.
        val okButton = findViewById<LoadingProgressButton>(R.id.okBtn)!!
        okButton.isEnabled = false

        okButton.setOnClickListener(PasswordSubmitListener(okButton, this))
        findViewById<TextView>(R.id.forgetPwdBtn)!!.setOnClickListener(ForgetPasswordClickListener(this))
    }

    public companion object {

        public val DEFAULT_MODE: Int = 0
    }

}
