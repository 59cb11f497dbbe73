/*
 * Click handler that passes a fixed category key and document detail, both given at construction,
 * to the hosting activity's permission-gated upload request. Unlike DocumentDetailCallback, it
 * does not set the detail's country first.
 */
package app.kyc.document;

import android.view.View;

import com.fenritro.emqapp2.ui.kyc.documentmodel.DocCategory;
import com.fenritro.emqapp2.ui.kyc.documentmodel.DocDetail;
import com.fenritro.emqapp2.ui.profile.IdentityFragment;

import app.kyc.common.DocumentPermissionFragment;

public final class DocumentSubmitListener implements View.OnClickListener {

    public final IdentityFragment fragment;

    public final DocCategory category;

    public final DocDetail detail;

    public DocumentSubmitListener(IdentityFragment fragment, DocCategory category, DocDetail detail) {
        this.fragment = fragment;
        this.category = category;
        this.detail = detail;
    }

    @Override
    public void onClick(final View v) {
        ((DocumentPermissionFragment) fragment.getActivity()).requestDocumentUpload(category.getKey(), detail);
    }
}
