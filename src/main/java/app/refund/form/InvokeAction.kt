/*
 * Adapts a plain lambda to the camera permission callback, running it on each grant.
 */
package app.refund.form

import app.lazy.CameraPermissionHelper

class InvokeAction(
        val action: () -> Unit
) : CameraPermissionHelper.PermissionCallback {
    override fun onGranted() {
        action.invoke()
    }
}
