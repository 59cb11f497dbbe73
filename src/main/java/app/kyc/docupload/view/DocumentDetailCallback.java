/*
 * Receives the document picked in the category dialog, stamps it with the activity's country and
 * starts its upload.
 */
package app.kyc.docupload.view;

import com.fenritro.emqapp2.ui.auth.document.DocumentListActivity;
import com.fenritro.emqapp2.ui.kyc.documentmodel.DocCategory;
import com.fenritro.emqapp2.ui.kyc.documentmodel.DocDetail;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DocumentDetailCallback implements Function1<Object, Unit> {
    public final DocCategory category;
    public final DocumentListActivity activity;

    public DocumentDetailCallback(DocumentListActivity documentListActivity, DocCategory docCategory) {
        this.activity = documentListActivity;
        this.category = docCategory;
    }

    @Override
    public final Unit invoke(Object object) {
        // The dialog must pass a DocDetail, or the cast throws.
        DocDetail detail = (DocDetail) object;
        // Set before starting, so the upload carries the activity's current countryCode.
        detail.setCountry(this.activity.countryCode);
        this.activity.startDocumentUpload(this.category.getKey(), detail);
        // Function1 must return a value, so Unit stands for none.
        return Unit.INSTANCE;
    }
}
