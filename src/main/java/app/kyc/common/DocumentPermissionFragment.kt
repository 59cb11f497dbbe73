/*
 * Open base class that puts document uploads behind camera permissions. requestDocumentUpload
 * builds a CameraPermissionHelper. It then either hands the upload straight to permissionListener
 * or defers it to the helper's granted callback. Permission results come back through
 * onRequestPermissionsResult and are routed to that helper. permissionListener must be set before
 * an upload is requested, and it must be a DocumentUploadLauncher, because the code casts it.
 */
package app.kyc.common

import app.kyc.document.DocumentUploadLauncher
import app.lazy.CameraPermissionHelper
import app.sendmoney.base.SessionAwareActivity
import com.fenritro.emqapp2.ui.kyc.documentmodel.DocDetail

open class DocumentPermissionFragment : SessionAwareActivity() {

    interface PermissionRequestListener {
        fun startDocumentUpload(categoryKey: String, slot: DocDetail)
    }

    lateinit var permissionListener: PermissionRequestListener
    lateinit var permissionManager: CameraPermissionHelper

    fun requestDocumentUpload(uploadDocCategory: String, docDetail: DocDetail) {
        // A new helper is created on every request, replacing any earlier one.
        permissionManager = CameraPermissionHelper(this)
        // Start the upload right away if permissions are granted, else after they are
        if (!permissionManager.hasAllPermissions()) {
            permissionManager.requestPermissions(object : CameraPermissionHelper.PermissionCallback {
                override fun onGranted() {
                    (permissionListener as DocumentUploadLauncher).startDocumentUpload(uploadDocCategory, docDetail)
                }
            })
        } else {
            (permissionListener as DocumentUploadLauncher).startDocumentUpload(uploadDocCategory, docDetail)
        }
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Stops a result that arrives before any upload request has created the helper from
        // touching the uninitialized lateinit, which would throw.
        if (::permissionManager.isInitialized) {
            permissionManager.permissionRequest?.onRequestPermissionsResult(requestCode, permissions, grantResults)
            permissionManager.checkPermissions()
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
