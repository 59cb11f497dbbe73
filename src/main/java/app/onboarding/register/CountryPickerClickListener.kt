/*
 * Opens a country chooser over the payout countries, passing the spinner's current text. The
 * chosen country goes back into that same spinner through CountrySpinnerUpdater.
 */
package app.onboarding.register

import android.view.View
import app.kyc.document.CountryChooserDialog
import app.util.AppValidators
import com.fenritro.emqapp2.ui.kyc.IconSpinnerView

class CountryPickerClickListener(
  private val spinner: IconSpinnerView,
  private val fragment: RegisterKycFragment
) : View.OnClickListener {
  override fun onClick(v: View) {
    CountryChooserDialog(fragment.requireActivity(),
        AppValidators.getPayoutCountries(),
        spinner.text,
        CountrySpinnerUpdater(spinner))
        .show()
  }
}
