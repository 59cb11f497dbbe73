/*
 * Launches the document upload screen for a bankbook image after making sure the camera
 * permissions are held. The tapped uploader is recorded on the activity first. The upload then
 * runs at once or waits until the permission helper reports a grant, and its result returns under
 * request code 8023.
 */
package app.refund.form

import android.content.Intent
import android.view.View
import com.fenritro.emqapp2.EmqApplication
import com.fenritro.emqapp2.ui.auth.document.DocumentUploadActivity
import com.fenritro.emqapp2.ui.kyc.documentmodel.DocDetail
import com.fenritro.emqapp2.ui.refund.FormActivity

class BankbookUploadClickListener(
        private val bankbookUploader: FormImageView,
        private val activity: FormActivity,
        version: String?,
        token: String?,
        payinCode: String?
) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.proofView = bankbookUploader

        val upload = {
            val type = FormActivity.DEFAULT_FLAG
            val data = Intent(activity, DocumentUploadActivity::class.java)
            data.putExtra("user_code", EmqApplication.getInstance()!!.customerCode)
            data.putExtra("document_category_key", "category_type_bankbook")
            data.putExtra("document_detail", DocDetail(type = "others"))
            activity.startActivityForResult(data, 8023)
        }
        if (!activity.permissionHelper.hasAllPermissions()) {
            // InvokeAction wraps the same upload lambda, so in this branch the upload starts only
            // through onGranted.
            activity.permissionHelper.requestPermissions(InvokeAction(upload))
        } else {
            upload.invoke()
        }

    }
}
