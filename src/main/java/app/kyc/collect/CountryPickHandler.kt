/*
 * Shows a picked country's name on the spinner and keeps the Country object itself in its tag for
 * later reads.
 */
package app.kyc.collect

import com.fenritro.emqapp2.data.api.`in`.Country
import com.fenritro.emqapp2.ui.kyc.IconSpinnerView

internal class CountryPickHandler(val spinner: IconSpinnerView): (Country) -> Unit {
    override fun invoke(country: Country) {
        spinner.apply {
            setText(country.name)
            tag = country
        }
    }
}
