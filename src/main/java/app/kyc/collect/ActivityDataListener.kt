package app.kyc.collect

import app.kyc.common.ActionPermissionCallback
import app.lazy.CameraPermissionHelper
import com.fenritro.emqapp2.data.api.`in`.ErrorResponse
import com.fenritro.emqapp2.data.api.listener.DataListener
import com.fenritro.emqapp2.ui.kyc.DataCollectActivity

/**
 * Listener for the data sent through the parent activity.
 * On success it checks the permissions before continuing.
 */
internal class ActivityDataListener(val form: PersonalInfoFragment):
    DataListener<Any> {

    override fun onSuccess(data: Any?) {
        // Should request permission first
        val activity = form.dataCollectActivity
        // Each success replaces any earlier helper with a new one.
        activity.permissionHelper = CameraPermissionHelper(activity)
        // If all permissions are granted the flow finishes at once. Otherwise they are requested
        // with a callback that finishes the flow once they are granted.
        if (activity.permissionHelper.hasAllPermissions()) {
            activity.doneListener.onDone()
        } else {
            activity.permissionHelper.requestPermissions(ActionPermissionCallback { activity.doneListener.onDone() })
        }
    }

    override fun onLoading(isLoading: Boolean) {
        form.setLoading(isLoading)
    }

    override fun onNetworkError(message: String?) {
        form.showCommonError()
    }

    /**
     * Server errors show their own message, while network errors get the common one.
     */
    override fun onServerError(response: ErrorResponse?, message: String?) {
        form.showErrorMessage(message)
    }
}
