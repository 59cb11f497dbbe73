package app.onboarding.register

import com.fenritro.emqapp.R
import com.fenritro.emqapp2.data.api.`in`.Occupation
import com.fenritro.emqapp2.ui.kyc.IconSpinnerView

class OccupationBinder(
    private val fragment: RegisterKycFragment
) : (Occupation) -> Unit {

    /**
     * Stores the whole Occupation in the spinner's tag alongside its description; each lookup
     * throws if the cached spinner is missing.
     */
    override fun invoke(occupation: Occupation) {
        fragment.getCachedView<IconSpinnerView>(R.id.occupationSpinner)!!.setText(
            occupation.description
        )
        fragment.getCachedView<IconSpinnerView>(R.id.occupationSpinner)!!.tag = occupation
        fragment.getCachedView<IconSpinnerView>(R.id.occupationSpinner)!!.setEmptyUnderLine(false)
    }
}
