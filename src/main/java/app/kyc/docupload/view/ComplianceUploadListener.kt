/*
 * Receives the outcome of a compliance document upload started by ConfirmDocumentFragment and
 * reports it back through that fragment's loading, error and send-button members. Only the
 * fund-source category finishes the host DocumentUploadActivity on success, returning the server's
 * document id as "image_id"; for any other key onSuccess only logs. Network errors show the common
 * heads-up and re-enable sending, and server errors go through showError.
 */
package app.kyc.docupload.view

import android.app.Activity
import android.content.Intent
import com.fenritro.emqapp2.data.api.`in`.DocumentResult
import com.fenritro.emqapp2.data.api.`in`.ErrorResponse
import com.fenritro.emqapp2.data.api.listener.DataListener
import com.fenritro.emqapp2.ui.auth.document.DocumentUploadActivity
import timber.log.Timber

class ComplianceUploadListener(private val fragment: ConfirmDocumentFragment) : DataListener<DocumentResult> {
    override fun onLoading(isLoading: Boolean) {
        fragment.applyLoading(isLoading)
    }

    override fun onNetworkError(errorMsg: String) {
        fragment.showCommonErrorHeadsUp()
        fragment.sendBtn.isEnabled = true
    }

    override fun onServerError(errorResponse: ErrorResponse, errorMsg: String) {
        fragment.showError(errorMsg)
    }

    override fun onSuccess(data: DocumentResult) {
        val id = data.id
        Timber.d("onUploadDocumentSuccess")
        if (fragment.categoryKey == "category_type_fund_source") {
            val activity : DocumentUploadActivity  = fragment.requireActivity() as DocumentUploadActivity
            val result = Intent()
            result.putExtra("image_id", id)
            activity.setResult(Activity.RESULT_OK, result)
            activity.finish()
        }
    }
}
