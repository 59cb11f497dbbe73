/*
 * Takes the chosen DocDetail, stamps it with the fragment's pay-in country code, attaches it to
 * the rejected-document row, then opens the upload screen for that category.
 */
package app.kyc.document

import app.kyc.docupload.view.RejectHintView
import com.fenritro.emqapp2.ui.kyc.documentmodel.DocCategory
import com.fenritro.emqapp2.ui.kyc.documentmodel.DocDetail

class DocDetailCallback(
    private val fragment: KycResubmitFragment,
    private val documentView: RejectHintView,
    private val category: DocCategory
) : Function1<DocDetail, Unit> {
    override fun invoke(detail: DocDetail) {
        detail.country = fragment.payinCountry.code
        documentView.docDetail = detail
        fragment.openDocumentUpload(category.key, detail)
    }
}
