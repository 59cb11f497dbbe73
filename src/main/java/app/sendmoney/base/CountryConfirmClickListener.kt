/*
 * Confirms the chosen country code only while the bridge reports the agreement checkbox as
 * enabled. Otherwise it shows a heads-up hint that the agreement is not ticked.
 */
package app.sendmoney.base

import android.view.View
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.ui.base.BaseWebViewActivity
import com.fenritro.emqapp2.ui.widget.view.HeadsUpNotificationView

class CountryConfirmClickListener(val activity: BaseWebViewActivity, val agreementState: BaseWebViewActivity.JsBridge, val onConfirm: (String) -> Unit, val countryCode: String) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The flag is read at click time, not when the listener is built.
        if (agreementState.checkBoxEnabled){
            onConfirm(countryCode)
        } else {
            HeadsUpNotificationView.make(activity, activity.getString(R.string.agree_not_checked_hint)).show()
        }
    }
}
