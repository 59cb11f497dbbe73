/*
 * Callback for a logout request. Only success has an effect, clearing the stored password-expired
 * flag; loading, network errors and server errors are ignored.
 */
package app.kyc.common

import app.util.SharePrefsUtil
import com.fenritro.emqapp2.data.api.`in`.ErrorResponse
import com.fenritro.emqapp2.data.api.listener.DataListener
import com.fenritro.emqapp2.ui.tabview.TabViewActivity

class LogoutListener(val activity: TabViewActivity) : DataListener<Any> {
    override fun onSuccess(data: Any?) {
        val util = SharePrefsUtil.getInstance(activity)
        util.setPasswordExpired(false)
    }

    override fun onLoading(flag: Boolean) {}

    override fun onNetworkError(msg: String?) {}

    override fun onServerError(data: ErrorResponse?, msg: String?) {}
}
