/*
 * Applies a nationality chosen from a picker to the resubmit form. It shows the name on the
 * spinner, keeps the whole Country object in the spinner's tag, and tells the fragment whether to
 * set up the first-name field for Indonesia. For Indonesia the last-name row is hidden and its
 * text cleared; for any other code the row is shown again.
 */
package app.kyc.document

import android.view.View
import android.widget.LinearLayout
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.data.api.`in`.Country
import com.fenritro.emqapp2.ui.kyc.IconSpinnerView
import com.fenritro.emqapp2.ui.recipient2.view.ListInputNoRippleView

class NationalitySelectedHandler(
        private val fragment: KycResubmitFragment) : Function1<Country, Unit> {

    override fun invoke(nationality: Country) {
        fragment.requireView().findViewById<IconSpinnerView>(R.id.nationalitySpinner).setText(nationality.name)
        fragment.requireView().findViewById<IconSpinnerView>(R.id.nationalitySpinner).tag = nationality
        // The comparison ignores case, so a code such as "idn" still matches CODE_IDN.
        val isIndonesia = nationality.code.equals(Country.CODE_IDN, true)
        fragment.setupFirstNameField(isIndonesia)
        if (isIndonesia) {
            fragment.requireView().findViewById<LinearLayout>(R.id.lastNameLayout).visibility = View.GONE
            // The text is cleared as well as hidden, so a last name typed earlier does not stay in
            // the form.
            fragment.requireView().findViewById<ListInputNoRippleView>(R.id.lastNameEdText).setDataText("")
        } else {
            fragment.requireView().findViewById<LinearLayout>(R.id.lastNameLayout).visibility = View.VISIBLE
        }
    }
}
