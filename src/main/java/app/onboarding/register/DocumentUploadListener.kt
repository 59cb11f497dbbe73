/*
 * Handles the result of uploading one document for AccountCreatedFragment and moves the upload
 * sequence along. Loading changes go straight to the fragment. Either kind of error shows error
 * dialog 3, logs the document key with the message and stops the sequence.
 */
package app.onboarding.register

import app.util.ErrorReporter
import com.fenritro.emqapp2.data.api.`in`.DocumentResult
import com.fenritro.emqapp2.data.api.`in`.ErrorResponse
import com.fenritro.emqapp2.data.api.listener.DataListener
import com.fenritro.emqapp2.ui.kyc.documentmodel.DocDetail

class DocumentUploadListener(
    private val owner: AccountCreatedFragment,
    private val docDetail: DocDetail
) : DataListener<DocumentResult> {

    override fun onLoading(loading: Boolean) {
        owner.setLoading(loading)
    }

    override fun onNetworkError(errorMsg: String) {
        val oldStep = AccountCreatedFragment.DEFAULT_STEP
        owner.showErrorDialog(3)
        ErrorReporter.logError("uploadDocumentTask(${docDetail.key})-> $errorMsg")
    }

    override fun onServerError(errorResponse: ErrorResponse, errorMsg: String) {

        val oldStep = AccountCreatedFragment.DEFAULT_STEP
        owner.showErrorDialog(3)
        ErrorReporter.logError("uploadDocumentTask(${docDetail.key})-> $errorMsg")
    }

    override fun onSuccess(data: DocumentResult) {
        owner.uiHelper.onDocumentSelected(docDetail)
        owner.documentStatus.put(docDetail.key, true)
        // True once no entry is false. For example, {a:true, b:false} gives false, while {a:true,
        // b:true} or an empty map gives true.
        owner.isSubmitting = owner.documentStatus.isEmpty() || !owner.documentStatus.any { !it.value }
        owner.uploadNextDocument()
    }

}
