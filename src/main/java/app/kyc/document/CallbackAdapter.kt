/*
 * Wraps a plain lambda as a camera permission callback, running it when permission is granted.
 */
package app.kyc.document

import app.lazy.CameraPermissionHelper

class CallbackAdapter(private val action: () -> Unit) : CameraPermissionHelper.PermissionCallback {

    override fun onGranted() {
        action.invoke()
    }

}
