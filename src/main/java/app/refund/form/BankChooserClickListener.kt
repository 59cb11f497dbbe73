/*
 * Starts the bank chooser screen for the form's pay-in country; the chosen bank comes back through
 * the activity's result handling under request code 8062.
 */
package app.refund.form

import android.content.Intent
import android.view.View
import com.fenritro.emqapp2.ui.chooser.ChooserActivity
import com.fenritro.emqapp2.ui.refund.FormActivity

class BankChooserClickListener(
        private val activity: FormActivity,
        payinCountry: String?,
        payinCurrency: String?
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Read from the activity on each click, so later country changes on the form apply.
        val countryCode = activity.payinCountryCode
        val intent = Intent(activity, ChooserActivity::class.java)
        intent.putExtra("chooser_type", "chooser_bank")
        intent.putExtra("key_country", countryCode)
        intent.putExtra("key_currency", "")
        intent.putExtra("key_display_type", 1)
        activity.startActivityForResult(intent, 8062)
    }
}
