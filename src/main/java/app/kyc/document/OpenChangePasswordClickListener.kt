/*
 * Click handler for the change-password row that starts ChangePasswordActivity from the adapter's
 * activity. The clicked view is not used, so a null view is accepted.
 */
package app.kyc.document

import android.content.Intent
import android.view.View
import com.fenritro.emqapp2.ui.auth.changePassword.ChangePasswordActivity

class OpenChangePasswordClickListener(private val adapter: SecuritySettingsAdapter) : View.OnClickListener {

    override fun onClick(v: View?) {
        val changePasswordIntent = Intent(adapter.activity, ChangePasswordActivity::class.java)
        adapter.activity.startActivity(changePasswordIntent)
    }
}
