/*
 * Button handler that only closes the given two-button dialog without any other action.
 */
package app.onboarding.register

import android.view.View
import app.ui.ratechange.TwoButtonDialog

class DismissOnClickListener(
    private val dialog: TwoButtonDialog.TwoButtonDialogBuilder
) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.dialog.dismiss()
    }
}
