/*
 * Writes a chosen country's name into the spinner and stores the Country object itself as the
 * spinner's tag.
 */
package app.onboarding.register

import com.fenritro.emqapp2.data.api.`in`.Country
import com.fenritro.emqapp2.ui.kyc.IconSpinnerView

class CountrySpinnerUpdater(
  private val spinner: IconSpinnerView
) : (Country) -> Unit {
  override fun invoke(selected: Country) {
    spinner.setText(selected.name)
    spinner.tag = selected
  }
}
