/*
 * Click handler that removes the OPEN_SECURITY_PAGE extra from the activity's intent, then
 * dismisses the dialog.
 */
package app.kyc.common

import android.view.View
import app.ui.ratechange.TwoButtonDialog
import com.fenritro.emqapp2.ui.tabview.TabViewActivity

class SecurityDismissListener(val activity: TabViewActivity, val dialog: TwoButtonDialog.TwoButtonDialogBuilder) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.intent.removeExtra("OPEN_SECURITY_PAGE")
        dialog.dialog.dismiss()
    }
}
