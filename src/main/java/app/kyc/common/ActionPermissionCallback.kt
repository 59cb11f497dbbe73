/*
 * Wraps a no-argument lambda so that it runs once camera permission is granted.
 */
package app.kyc.common

import app.lazy.CameraPermissionHelper

class ActionPermissionCallback(private val action: () -> Any?) : CameraPermissionHelper.PermissionCallback {
    override fun onGranted() {
        action()
    }
}
