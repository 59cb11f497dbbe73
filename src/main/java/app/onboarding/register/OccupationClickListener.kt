/*
 * Opens an occupation picker dialog on click. The dialog is built from the fragment's occupation
 * list, the current text of its occupation spinner, and an OccupationBinder that wraps the same
 * fragment.
 */
package app.onboarding.register

import android.view.View

import app.kyc.document.OccupationPickerDialog

import com.fenritro.emqapp.R
import com.fenritro.emqapp2.ui.kyc.IconSpinnerView

class OccupationClickListener(
    private val registerKycFragment: RegisterKycFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        registerKycFragment.occupations?.apply {
            // A null or empty occupation list makes the click do nothing.
            if (!this.isNullOrEmpty()) {
                with (OccupationPickerDialog(registerKycFragment.requireActivity(), this,
                    registerKycFragment.requireView().findViewById<IconSpinnerView>(R.id.occupationSpinner)
                        .text, OccupationBinder(registerKycFragment))) {
                    this.show()
                }
            }
        }
    }
}
