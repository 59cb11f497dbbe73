package app.kyc.docupload.view;

import com.fenritro.emqapp2.ui.auth.document.DocumentListActivity;
import com.fenritro.emqapp2.ui.kyc.documentmodel.DocCategory;
import com.fenritro.emqapp2.ui.kyc.documentmodel.DocDetail;

public final class DocumentDetailCallback implements q.t.b.l_2 {
    public final DocCategory category;
    public final DocumentListActivity activity;

    public DocumentDetailCallback(DocumentListActivity documentListActivity, DocCategory docCategory) {
        this.activity = documentListActivity;
        this.category = docCategory;
    }

    @Override
    public final Object c(Object object) {
        DocDetail detail = (DocDetail) object;
        // Changes the chosen detail in place, giving it the activity's country before the upload
        // starts.
        detail.setCountry(this.activity.country);
        this.activity.startUpload(this.category.getKey(), detail);
        return q.n_2.a;
    }
}
