package app.kyc.docupload.view;

import com.fenritro.emqapp2.ui.auth.document.DocumentListActivity;

public final class DocumentReadyCheck implements q.t.b.a {
    public final DocumentListActivity activity;

    public DocumentReadyCheck(DocumentListActivity documentListActivity) {
        this.activity = documentListActivity;
    }

    @Override
    public final Object invoke() {
        DocumentListActivity activity = this.activity;
        // With two or fewer children the loop is skipped and send is enabled.
        int childCount = activity.categoryViewContainer.getChildCount();
        boolean allReady = true;
        // The last two children of the container are not category views
        for (int i = 0; i < childCount - 2; i++) {
            // Every child before the last two must be a DocumentCategoryView, or the cast throws.
            if (!((DocumentCategoryView) activity.categoryViewContainer.getChildAt(i)).getDocumentReady()) {
                allReady = false;
            }
        }
        activity.sendBtn.setEnabled(allReady);
        return q.n_2.a;
    }
}
