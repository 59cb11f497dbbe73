/*
 * On click, opens a CountryChooserDialog of payout countries, passing the spinner's current text
 * as the selection. The chosen country's name goes into the spinner and the Country object into
 * its tag.
 */
package app.kyc.document

import android.view.View
import app.util.AppValidators
import com.fenritro.emqapp2.data.api.`in`.Country
import com.fenritro.emqapp2.ui.kyc.IconSpinnerView

class CountryPickClickListener(private val spinner: IconSpinnerView, private val fragment: KycResubmitFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        val countries = AppValidators.getPayoutCountries()
        // The !! throws if the fragment is no longer attached to an activity.
        val dialog = CountryChooserDialog(fragment.activity!!, countries, spinner.text) { country: Country ->
            spinner.setText(country.name)
            spinner.tag = country
        }
        dialog.show()
    }

}
