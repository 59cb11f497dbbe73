/*
 * Acts as a no-argument callback that prepares a document upload for one category. It first makes
 * sure the activity's permission helper has every permission, asking for them when it doesn't. It
 * then picks a document detail, either from a chooser dialog or as the only candidate. Finally it
 * stamps the detail with the fragment's payin country code, stores it on the category view and
 * passes it to the fragment's upload navigation.
 */
package app.onboarding.register

import app.kyc.collect.DocListDialog
import app.kyc.docupload.view.DocCategoryView
import app.lazy.CameraPermissionHelper
import com.fenritro.emqapp2.ui.kyc.documentmodel.DocCategory
import com.fenritro.emqapp2.ui.onboarding.OnboardingActivity
import timber.log.Timber

class EnsureReadyAction(
    private val presenter: RegisterFragment,
    private val docModel: DocCategoryView,
    private val category: DocCategory
) : () -> Unit {

    override fun invoke() {
        // Lets the user pick a document type when more than one applies, otherwise uses the only one
        fun success() {
            if (category.filterDocListByCheckOnly().size > 1) {
                Timber.d("showTypeChooserDialog")
                // The dialog's selection callback does the same country stamping, storing and
                // navigation as the single-document branch, but only after the user picks one.
                DocListDialog(
                    presenter.onboardingActivity,
                    category.filterDocListByCheckOnly(),
                    { docDetail ->
                        docDetail.country = presenter.payinCountry.code
                        docModel.docDetail = docDetail
                        presenter.gotoUploadDocument(category.key, docDetail)
                    }).show()
            } else {
                // Needs at least one document to pass the filter; with zero entries this index
                // throws.
                val docDetail = category.filterDocListByCheckOnly()[0]
                docDetail.country = presenter.payinCountry.code
                docModel.docDetail = docDetail
                presenter.gotoUploadDocument(category.key, docDetail)
            }
        }

        val activity: OnboardingActivity = presenter.onboardingActivity
        if (!activity.permissionHelper.hasAllPermissions()) {
            // Only onGranted is overridden here, so success runs from this path only once the
            // grant comes back, not at request time.
            activity.permissionHelper.requestPermissions(object : CameraPermissionHelper.PermissionCallback {
                override fun onGranted() {
                    success()
                }
            })
        } else {
            success()
        }
    }
}
