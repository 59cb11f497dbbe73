/*
 * Handles the logout reply for AboutFragment. Both failure kinds show the message on the fragment
 * and log it under doLogout. Success calls the application's logout and then starts its entry
 * activity.
 */
package b.a.a.a.about

import com.fenritro.emqapp2.EmqApplication
import com.fenritro.emqapp2.data.api.`in`.ErrorResponse
import com.fenritro.emqapp2.data.api.listener.DataListener

class LogoutDataListener(val fragment: AboutFragment) : DataListener<Any> {

    override fun onNetworkError(errorMsg: String) {
        fragment.showMessage(errorMsg)
        fragment.uiHelper.logApiError("doLogout", errorMsg)
    }

    override fun onServerError(errorResponse: ErrorResponse?, errorMsg: String) {
        fragment.showMessage(errorMsg)
        fragment.uiHelper.logApiError("doLogout", errorMsg)
    }

    override fun onSuccess(t: Any?) {
        // Logout runs before the entry activity is started.
        EmqApplication.getInstance()!!.logout()
        EmqApplication.getInstance()!!.startEntryActivity()
    }

    /**
     * Loading changes are ignored, so no progress is shown during logout.
     */
    override fun onLoading(loading: Boolean) {

    }
}
