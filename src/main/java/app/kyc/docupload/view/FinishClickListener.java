/*
 * Closes the document list when tapped.
 */
package app.kyc.docupload.view;

import android.view.View;

import com.fenritro.emqapp2.ui.auth.document.DocumentListActivity;

public final class FinishClickListener implements View.OnClickListener {
    public final DocumentListActivity activity;

    public FinishClickListener(DocumentListActivity documentListActivity) {
        this.activity = documentListActivity;
    }

    @Override
    public final void onClick(View view) {
        // No result is set here.
        this.activity.finish();
    }
}
