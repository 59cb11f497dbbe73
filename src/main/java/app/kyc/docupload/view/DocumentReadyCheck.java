package app.kyc.docupload.view;

import com.fenritro.emqapp2.ui.auth.document.DocumentListActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DocumentReadyCheck implements Function0<Unit> {
    public final DocumentListActivity activity;

    public DocumentReadyCheck(DocumentListActivity documentListActivity) {
        this.activity = documentListActivity;
    }

    @Override
    public final Unit invoke() {
        DocumentListActivity activity = this.activity;
        // With two or fewer children the loop is skipped and send is enabled.
        int childCount = activity.categoryViewContainer.getChildCount();
        boolean allReady = true;
        // The last two children of the container are not category views
        for (int i = 0; i < childCount - 2; i++) {
            // Every child before the last two must be a DocCategoryView, or the cast throws.
            if (!((DocCategoryView) activity.categoryViewContainer.getChildAt(i)).getDocumentReady()) {
                allReady = false;
            }
        }
        activity.sendBtn.setEnabled(allReady);
        return Unit.INSTANCE;
    }
}
