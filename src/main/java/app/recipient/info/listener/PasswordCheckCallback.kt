/*
 * Gates a callback on a password check result: true is forwarded as callback(true), and false
 * shows a heads-up error on the activity instead.
 */
package app.recipient.info.listener

import com.fenritro.emqapp.R
import com.fenritro.emqapp2.ui.recipient2.info.RecipientInfoActivity
import com.fenritro.emqapp2.ui.widget.view.HeadsUpNotificationView

class PasswordCheckCallback(private val activity: RecipientInfoActivity,
                            private val callback: (Boolean) -> Unit) : (Boolean) -> Unit {

    override fun invoke(boolean: Boolean) {

        if (boolean) {
            callback(true)
        } else {
            // The wrapped callback is not invoked on failure, so this notice is the only response.
            HeadsUpNotificationView.make(
                    activity, activity.getString(R.string.password_common_error)
            ).show()
        }
    }

}
