/*
 * Opens the form's country dialog for the spinner given at construction, whichever view reported
 * the click.
 */
package app.kyc.collect

import android.view.View
import com.fenritro.emqapp2.data.api.`in`.Country
import com.fenritro.emqapp2.ui.kyc.IconSpinnerView

internal class CountryClickListener(val spinner: IconSpinnerView,
                                    val form: PersonalInfoFragment,
                                    country: Country?): View.OnClickListener {
    override fun onClick(view: View?) {
        form.showCountryDialog(spinner)
    }
}
