/*
 * Starts the upload of one fixed document when its row is tapped, with the category and detail
 * captured at construction.
 */
package app.kyc.docupload.view;

import android.view.View;

import com.fenritro.emqapp2.ui.auth.document.DocumentListActivity;
import com.fenritro.emqapp2.ui.kyc.documentmodel.DocCategory;
import com.fenritro.emqapp2.ui.kyc.documentmodel.DocDetail;

public final class DocumentSelectClickListener implements View.OnClickListener {
    public final DocCategory category;
    public final DocumentListActivity listActivity;
    public final DocDetail detail;

    public DocumentSelectClickListener(DocumentListActivity documentListActivity, DocCategory docCategory, DocDetail docDetail) {
        this.listActivity = documentListActivity;
        this.category = docCategory;
        this.detail = docDetail;
    }

    @Override
    public final void onClick(View view) {
        // Unlike DocumentDetailCallback, this path does not set the detail's country, so the
        // detail keeps whatever country it already had.
        this.listActivity.startDocumentUpload(this.category.getKey(), this.detail);
    }
}
