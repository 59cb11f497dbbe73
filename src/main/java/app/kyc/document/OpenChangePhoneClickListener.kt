/*
 * Click handler for the change-phone row that starts ChangePhoneActivity from the adapter's
 * activity. The clicked view is not used, so it may be null.
 */
package app.kyc.document

import android.content.Intent
import android.view.View
import com.fenritro.emqapp2.ui.auth.changePhone.ChangePhoneActivity

class OpenChangePhoneClickListener(private val adapter: SecuritySettingsAdapter) : View.OnClickListener {

    override fun onClick(v: View?) {
        val changePhoneIntent = Intent(adapter.activity, ChangePhoneActivity::class.java)
        adapter.activity.startActivity(changePhoneIntent)
    }
}
