/*
 * Toggles the address section of KycResubmitFragment when the yes/no radio selection changes.
 * Checking the yes button hides the street, city and country fields and makes street and city
 * neither editable nor required. Any other checked id shows them again and makes street and city
 * editable and required. The result goes into the fragment's addressNotRequired flag, which
 * SubmitClickListener reads to skip address validation.
 */
package app.kyc.document

import android.view.View
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatRadioButton
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.ui.kyc.IconInputView
import com.fenritro.emqapp2.ui.kyc.IconSpinnerView

class AddressVisibilityListener2(private val fragment: KycResubmitFragment) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        //True when Address field is disabled
        val yesRadioChecked = checkedId == fragment.requireView().findViewById<AppCompatRadioButton>(R.id.yesRadioBtn).id

        //Change address field status only when there is attached context with this fragment
        fragment.context?.let {
            val cityEt = fragment.requireView().findViewById<IconInputView>(R.id.cityEdText)
            val streetEt = fragment.requireView().findViewById<IconInputView>(R.id.streetEdText)
            val countrySpinner = fragment.requireView().findViewById<IconSpinnerView>(R.id.countrySpinner)

            // Inverted so that the yes choice disables input; the country spinner only has its
            // visibility changed, never its enabled or required state.
            val status = !yesRadioChecked
            cityEt.setInputEnabled(status)
            streetEt.setInputEnabled(status)
            cityEt.requiredInput = status
            streetEt.requiredInput = status

            if (yesRadioChecked) {
                cityEt.visibility = View.GONE
                streetEt.visibility = View.GONE
                countrySpinner.visibility = View.GONE
            }
            else {
                cityEt.visibility = View.VISIBLE
                streetEt.visibility = View.VISIBLE
                countrySpinner.visibility = View.VISIBLE
            }
        }

        // Set outside the context check, so the flag follows the selection even when the view
        // updates were skipped.
        fragment.addressNotRequired = yesRadioChecked
    }

}
