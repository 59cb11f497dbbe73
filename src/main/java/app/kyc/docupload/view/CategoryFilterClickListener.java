/*
 * Opens a document picker for one category when its view is tapped.
 */
package app.kyc.docupload.view;

import android.view.View;

import app.kyc.collect.DocListDialog;

import com.fenritro.emqapp2.ui.auth.document.DocumentListActivity;
import com.fenritro.emqapp2.ui.kyc.documentmodel.DocCategory;

public final class CategoryFilterClickListener implements View.OnClickListener {
    public final DocCategory category;
    public final DocumentListActivity activity;

    public CategoryFilterClickListener(DocumentListActivity documentListActivity, DocCategory docCategory) {
        this.activity = documentListActivity;
        this.category = docCategory;
    }

    @Override
    public final void onClick(View view) {
        // The dialog lists what filterDocListByCheckOnly returns for the category. A pick goes to
        // DocumentDetailCallback, which sets the country and starts the upload.
        new DocListDialog(this.activity, this.category.filterDocListByCheckOnly(), new DocumentDetailCallback(this.activity, this.category)).show();
    }
}
