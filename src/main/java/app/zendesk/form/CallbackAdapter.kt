/*
 * Runs the given callback when camera permission is reported as granted.
 */
package app.zendesk.form

import app.lazy.CameraPermissionHelper

class CallbackAdapter(val callback: () -> Unit) : CameraPermissionHelper.PermissionCallback {

    override fun onGranted() = callback()

}
