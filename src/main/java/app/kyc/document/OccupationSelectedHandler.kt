/*
 * Applies an occupation chosen from a picker to the resubmit form's spinner. It shows the
 * description, stores the Occupation object as the view's tag, and turns off the empty-state
 * underline.
 */
package app.kyc.document

import com.fenritro.emqapp.R
import com.fenritro.emqapp2.data.api.`in`.Occupation
import com.fenritro.emqapp2.ui.kyc.IconSpinnerView

class OccupationSelectedHandler(
        private val fragment: KycResubmitFragment) : Function1<Occupation, Unit> {

    override fun invoke(occupation: Occupation) {
        fragment.requireView().findViewById<IconSpinnerView>(R.id.occupationSpinner).setText(occupation.description)
        fragment.requireView().findViewById<IconSpinnerView>(R.id.occupationSpinner).tag = occupation
        fragment.requireView().findViewById<IconSpinnerView>(R.id.occupationSpinner).setEmptyUnderLine(false)
    }
}
