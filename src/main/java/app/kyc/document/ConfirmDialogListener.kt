/*
 * Reacts to a password check run for a PasswordAuthBottomSheet: the OK button spins while loading,
 * failures show a heads-up notice, and the result goes to the sheet's callback. Only a true result
 * also hands customerCode to a KeyStoreCipher and closes the sheet.
 */
package app.kyc.document

import com.fenritro.emqapp.R
import com.fenritro.emqapp2.data.api.`in`.ErrorResponse
import com.fenritro.emqapp2.data.api.listener.DataListener
import com.fenritro.emqapp2.ui.widget.view.HeadsUpNotificationView
import com.fenritro.emqapp2.ui.widget.view.LoadingProgressButton
import app.util.KeyStoreCipher

class ConfirmDialogListener(private val dialog: PasswordAuthBottomSheet, private val customerCode: String) : DataListener<Any> {
    override fun onLoading(isLoading: Boolean) {
        if (isLoading)
            // The !! needs the sheet's layout to hold okBtn; findViewById returns null before the
            // layout is inflated, and this line then throws.
            dialog.findViewById<LoadingProgressButton>(R.id.okBtn)!!.startLoading()
        else
            dialog.findViewById<LoadingProgressButton>(R.id.okBtn)!!.stopLoading()
    }

    override fun onNetworkError(errorMsg: String?) {
        HeadsUpNotificationView.make(dialog.context,
            dialog.context.getString(R.string.error_msg_common_internet)).show()
    }

    override fun onServerError(errorResponse: ErrorResponse?, errorMsg: String?) {
        HeadsUpNotificationView.make(dialog.context,
            dialog.context.getString(R.string.error_msg_common)).show()
    }

    override fun onSuccess(o: Any?) {
        val result = (o as Boolean)
        dialog.callback(result)
        // callback also gets false, so a rejected password leaves the sheet open for another try.
        if (result)  {
            val cipher = KeyStoreCipher(dialog.context)
            cipher.password = customerCode
            dialog.dismiss()
        }
    }
}
