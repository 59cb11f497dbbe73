package app.onboarding.register

import com.fenritro.emqapp.R
import com.fenritro.emqapp2.data.api.`in`.Occupation
import com.fenritro.emqapp2.ui.kyc.IconSpinnerView

class OccupationBinder(
    private val fragment: RegisterKycFragment
) : (Occupation) -> Unit {

    /**
     * Stores the whole Occupation in the spinner's tag alongside its description; each lookup
     * throws if the spinner is missing.
     */
    override fun invoke(occupation: Occupation) {
        fragment.requireView().findViewById<IconSpinnerView>(R.id.occupationSpinner)!!.setText(
            occupation.description
        )
        fragment.requireView().findViewById<IconSpinnerView>(R.id.occupationSpinner)!!.tag = occupation
        fragment.requireView().findViewById<IconSpinnerView>(R.id.occupationSpinner)!!.setEmptyUnderLine(false)
    }
}
