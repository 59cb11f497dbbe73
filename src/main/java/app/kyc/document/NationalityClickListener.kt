/*
 * Opens a CountryChooserDialog of payout countries for the nationality field. It passes the
 * nationality spinner's current text as the selection and hands the choice to a
 * NationalitySelectedHandler bound to the fragment.
 */
package app.kyc.document

import android.view.View
import app.util.AppValidators
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.ui.kyc.IconSpinnerView

class NationalityClickListener(private val fragment: KycResubmitFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        val countries = AppValidators.getPayoutCountries()
        val dialog = CountryChooserDialog(fragment.activity!!, countries, fragment.requireView().findViewById<IconSpinnerView>(R.id.nationalitySpinner).text, NationalitySelectedHandler(fragment))
        dialog.show()
    }

}
