/*
 * Relays the result of an agreement request to its web-view activity. Success runs the given
 * action. Both network and server failures open the shared internet-error dialog with the same
 * retry flag, extra value and action.
 */
package app.sendmoney.base

import com.fenritro.emqapp2.data.api.`in`.ErrorResponse
import com.fenritro.emqapp2.data.api.listener.DataListener
import com.fenritro.emqapp2.ui.base.BaseWebViewActivity

class AgreementDataListener(val activity: BaseWebViewActivity, val onSuccessAction: () -> Unit, val retryFlag: Boolean, val extra: String) : DataListener<String> {

    override fun onSuccess(data: String) {
        onSuccessAction.invoke()
    }

    override fun onNetworkError(errorMsg: String) {
        BaseWebViewActivity.showInternetErrorDialog(activity, retryFlag, extra, onSuccessAction)
    }

    override fun onServerError(errorResponse: ErrorResponse, errorMsg: String) {
        BaseWebViewActivity.showInternetErrorDialog(activity, retryFlag, extra, onSuccessAction)
    }

    /**
     * Requires the activity's loadingDialog to be set before any request reports loading; the !!
     * throws if it is null.
     */
    override fun onLoading(loading: Boolean) {
        if (loading) {
            activity.loadingDialog!!.show()
        } else {
            activity.loadingDialog!!.dismiss()
        }
    }
}
