/*
 * Handles the result of a regular document upload from ConfirmDocumentFragment, forwarding loading
 * state and errors to that fragment. On success it returns the stored image URI through
 * returnUploadedDocument. A server error whose reason is "not_allowed_during_review" shows a
 * one-button under-review dialog instead. Any other server error shows its message and re-enables
 * sending.
 */
package app.kyc.docupload.view

import android.net.Uri
import com.fenritro.emqapp2.data.api.`in`.DocumentResult
import com.fenritro.emqapp2.data.api.`in`.ErrorResponse
import com.fenritro.emqapp2.data.api.listener.DataListener
import app.ui.ratechange.OneButtonDialog
import app.util.DialogDismissAction3
import com.fenritro.emqapp.R

class DocumentUploadListener(private val fragment: ConfirmDocumentFragment, private val imageUri: Uri) : DataListener<DocumentResult> {
    override fun onLoading(isLoading: Boolean) {
        fragment.applyLoading(isLoading)
    }

    override fun onNetworkError(errorMsg: String) {
        fragment.showCommonErrorHeadsUp()
        fragment.sendBtn.isEnabled = true
    }

    override fun onServerError(errorResponse: ErrorResponse, errorMsg: String) {
        // The reason is compared case-insensitively. The send button stays disabled on this path
        // because the action attached to the dialog's button finishes the whole activity.
        if (errorResponse.error.reason.equals("not_allowed_during_review", ignoreCase = true)) {
            val activity = fragment.requireActivity()
            val builder = OneButtonDialog.OneButtonDialogBuilder(activity)
            builder.iconView.setImageResource(R.drawable.vector_ic_recipient_kyc_60px)
            builder
                .setTitle(R.string.dialog_under_review_title)
                .setDescription(R.string.dialog_under_review_desc)
                .setButtonText(R.string.button_text_ok)
            builder.buttonView.setOnClickListener(DialogDismissAction3(
                    builder
                ){
                    fragment.requireActivity().finish()
                })
            builder.dialog.show()
        } else {
            fragment.showError(errorMsg)
        }
    }

    override fun onSuccess(data: DocumentResult) {
        fragment.returnUploadedDocument(imageUri)
    }

}
