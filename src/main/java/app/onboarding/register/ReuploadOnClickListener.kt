/*
 * Runs registration again with the unchanged registration model and then dismisses the dialog, the
 * same as ReuploadFromDialogListener does.
 */
package app.onboarding.register

import android.view.View
import app.ui.ratechange.TwoButtonDialog

class ReuploadOnClickListener(
    private val fragment: RegisterKycFragment,
    private val dialog: TwoButtonDialog.TwoButtonDialogBuilder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.presenter.register(fragment.onboardingModel.registerModel)
        dialog.dialog.dismiss()
    }
}
