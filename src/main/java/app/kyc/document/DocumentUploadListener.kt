/*
 * Receives the result of uploading one KYC document and reports it back to the fragment. On
 * success it marks that document's key as uploaded, works out whether every tracked document is
 * done, and calls uploadPendingDocuments() to go on. Network and server errors both show error
 * dialog 3 and log the document key with the message.
 */
package app.kyc.document

import app.util.ErrorReporter
import com.fenritro.emqapp2.data.api.`in`.DocumentResult
import com.fenritro.emqapp2.data.api.`in`.ErrorResponse
import com.fenritro.emqapp2.data.api.listener.DataListener
import com.fenritro.emqapp2.ui.kyc.documentmodel.DocDetail

class DocumentUploadListener(
        private val fragment: KycResubmitFragment,
        private val detail: DocDetail) : DataListener<Any> {

    override fun onSuccess(body: Any?) {
        // A null body or a body of another type makes this cast throw before any fragment state
        // changes.
        body as DocumentResult
        fragment.uiHelper.onDocumentSelected(detail)
        fragment.documentUploaded[detail.key] = true
        // True when the map is empty or holds no false value. For example, {a=true, b=false} gives
        // false until b's upload also succeeds.
        fragment.kycSubmitted = fragment.documentUploaded.isEmpty() || fragment.documentUploaded.none { entry -> !entry.value }
        fragment.uploadPendingDocuments()
    }

    override fun onLoading(loading: Boolean) {
        fragment.applyLoading(loading)
    }

    override fun onNetworkError(errorMsg: String) {
        fragment.showErrorDialog(3)
        ErrorReporter.logError(
                "uploadDocumentTask(${detail.key})-> $errorMsg")
    }

    override fun onServerError(errorResponse: ErrorResponse, errorMsg: String) {
        fragment.showErrorDialog(3)
        ErrorReporter.logError(
                "uploadDocumentTask(${detail.key})-> $errorMsg")
    }
}
