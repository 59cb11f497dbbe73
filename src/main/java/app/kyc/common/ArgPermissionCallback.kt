/*
 * Runs a one-argument lambda with its stored argument once camera permission is granted.
 */
package app.kyc.common

import app.lazy.CameraPermissionHelper

class ArgPermissionCallback(private val callback: (arg: String) -> Any?, private val argument: String) : CameraPermissionHelper.PermissionCallback {
    override fun onGranted() {
        callback(argument)
    }
}
