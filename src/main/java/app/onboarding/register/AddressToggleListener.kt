/*
 * Reacts to the yes/no radio choice about whether the address is the same, recording it in
 * isAddressSameArc. Yes disables, unrequires and hides the city and street inputs and hides the
 * country spinner. Any other checked id enables, requires and shows them again.
 */
package app.onboarding.register

import android.view.View
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatRadioButton
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.ui.kyc.IconInputView
import com.fenritro.emqapp2.ui.kyc.IconSpinnerView

class AddressToggleListener(
  private val form: RegisterKycFragment
) : RadioGroup.OnCheckedChangeListener {
  override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
    // Compared by id, so a cleared group (checkedId -1) counts as no.
    val addressYes = checkedId == form.requireView().findViewById<AppCompatRadioButton>(R.id.yesRadioBtn).id
    // Views change only while the fragment has a context; the flag below is set either way.
    if (form.context != null) {
      form.requireView().findViewById<IconInputView>(R.id.cityEdText).setInputEnabled(!addressYes)
      form.requireView().findViewById<IconInputView>(R.id.streetEdText).setInputEnabled(!addressYes)
      form.requireView().findViewById<IconInputView>(R.id.cityEdText).requiredInput = !addressYes
      form.requireView().findViewById<IconInputView>(R.id.streetEdText).requiredInput = !addressYes

      if (addressYes) {
        form.requireView().findViewById<IconInputView>(R.id.cityEdText).visibility = View.GONE
        form.requireView().findViewById<IconInputView>(R.id.streetEdText).visibility = View.GONE
        form.requireView().findViewById<IconSpinnerView>(R.id.countrySpinner).visibility = View.GONE
      } else {
        form.requireView().findViewById<IconInputView>(R.id.cityEdText).visibility = View.VISIBLE
        form.requireView().findViewById<IconInputView>(R.id.streetEdText).visibility = View.VISIBLE
        form.requireView().findViewById<IconSpinnerView>(R.id.countrySpinner).visibility = View.VISIBLE
      }
    }

    form.isAddressSameArc = addressYes
  }
}
