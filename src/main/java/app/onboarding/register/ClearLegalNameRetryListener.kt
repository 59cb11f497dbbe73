/*
 * Retry button handler: clears the last legal name in the KYC data, if present, then registers
 * again with the same model and closes the dialog.
 */
package app.onboarding.register

import android.view.View
import app.ui.ratechange.TwoButtonDialog

class ClearLegalNameRetryListener(
    private val fragment: RegisterKycFragment,
    private val dialog: TwoButtonDialog.TwoButtonDialogBuilder
) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.onboardingModel.kycData?.legal_name_last = ""
        fragment.presenter.register(fragment.onboardingModel.registerModel)
        dialog.dialog.dismiss()
    }
}
