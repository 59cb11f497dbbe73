/*
 * Click handler that first closes the one-button dialog, then asks the web-view activity to log
 * agreement versions with the login flag, URL and follow-up action.
 */
package app.sendmoney.base

import android.view.View
import app.ui.ratechange.OneButtonDialog
import com.fenritro.emqapp2.ui.base.BaseWebViewActivity

class AgreementDialogClickListener(val activity: BaseWebViewActivity, val dialogState: OneButtonDialog.OneButtonDialogBuilder, val isFromLogin: Boolean, val url: String, val onAgreed: ()->Unit) : View.OnClickListener{

    override fun onClick(v: View?) {
        dialogState.dialog.dismiss()
        BaseWebViewActivity.logAgreementVersions(activity, isFromLogin, url, onAgreed)
    }

}
