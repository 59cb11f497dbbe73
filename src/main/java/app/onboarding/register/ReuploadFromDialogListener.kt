/*
 * Button handler that calls register again with the fragment's current registration model, then
 * closes the dialog; KYC data is left untouched.
 */
package app.onboarding.register

import android.view.View
import app.ui.ratechange.TwoButtonDialog

class ReuploadFromDialogListener(
    private val fragment: RegisterKycFragment,
    private val dialog: TwoButtonDialog.TwoButtonDialogBuilder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.presenter.register(fragment.onboardingModel.registerModel)
        dialog.dialog.dismiss()
    }
}
