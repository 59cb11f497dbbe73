/*
 * Callable action that first makes sure the resubmission activity has all permissions, then either
 * shows a chooser of the category's checkable documents or, when there is only one, opens that
 * document's upload directly. When permissions are missing, the action is handed to
 * CallbackAdapter for the permission request.
 */
package app.kyc.document

import app.kyc.collect.DocListDialog
import app.kyc.docupload.view.RejectHintView
import com.fenritro.emqapp2.ui.kyc.documentmodel.DocCategory
import timber.log.Timber

public class ReSubmitCheckAction(
    private val controller: KycResubmitFragment, private val detailView: RejectHintView,
    private val category: DocCategory
) : () -> Unit {
    override fun invoke() {

        fun action() {
            if (category.filterDocListByCheckOnly().size > 1) {
                Timber.d("showTypeChooserDialog")
                DocListDialog(
                    controller.reSubmissionActivity, category.filterDocListByCheckOnly(),
                    DocDetailCallback(controller, detailView, category)
                ).show()
                return
            } else {
                // Expects at least one checkable document; with none, the [0] lookup throws.
                val detail = category.filterDocListByCheckOnly()[0]
                detail.country = controller.payinCountry.code
                detailView.docDetail = detail
                controller.openDocumentUpload(category.key, detail)
            }
        }
        if (!controller.reSubmissionActivity.permissionHelper.hasAllPermissions())
            controller.reSubmissionActivity.permissionHelper.requestPermissions(CallbackAdapter {
                action()
            })
        else  action()

    }
}
