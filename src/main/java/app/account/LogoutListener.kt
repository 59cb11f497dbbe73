package app.account

import android.app.Application
import android.text.TextUtils
import android.view.View
import app.kyc.common.ViewModelDataListener
import app.ui.ratechange.TwoButtonDialog
import app.util.SharePrefsUtil
import com.fenritro.emqapp2.EmqApplication
import com.fenritro.emqapp2.data.api.ApiManager
import com.fenritro.emqapp2.data.api.out.LogoutData

/**
 * Logs the user out (sending the push token if one is stored) and closes the dialog.
 */
internal class LogoutListener(private val fragment: MembershipFragment, private val dialog: TwoButtonDialog.TwoButtonDialogBuilder) : View.OnClickListener {
    /**
     * Logs out with the stored push token if there is one. The reply goes to the fragment's view model
     * through ViewModelDataListener.
     */
    override fun onClick(v: View) {
        val moreFragmentViewModel = fragment.viewModel
        val pushToken = SharePrefsUtil.getInstance(moreFragmentViewModel.getApplication<Application>()).gcmToken
        val logoutData: LogoutData
        // A null or empty token sends a bare LogoutData with no "FCM" entry.
        logoutData = if (!TextUtils.isEmpty(pushToken)) {
            LogoutData(EmqApplication.getInstance()!!.customerCode, "FCM", pushToken)
        } else {
            LogoutData()
        }
        ApiManager.getInstance().doLogout(logoutData, ViewModelDataListener(moreFragmentViewModel))
        // Dismissed as soon as the call is issued.
        dialog.dialog.dismiss()
    }

}
