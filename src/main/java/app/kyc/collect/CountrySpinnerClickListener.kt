/*
 * Opens the form's country dialog, always aimed at the form's country spinner.
 */
package app.kyc.collect

import android.view.View

internal class CountrySpinnerClickListener(val form: PersonalInfoFragment): View.OnClickListener {
    override fun onClick(view: View?) {
        form.showCountryDialog(form.countrySpinner)
    }
}
