/*
 * Closes the document list with a custom result code when tapped.
 */
package app.kyc.docupload.view;

import android.view.View;

import com.fenritro.emqapp2.ui.auth.document.DocumentListActivity;

public final class ReturnRequestClickListener implements View.OnClickListener {
    public final DocumentListActivity activity;

    public ReturnRequestClickListener(DocumentListActivity documentListActivity) {
        this.activity = documentListActivity;
    }

    @Override
    public final void onClick(View view) {
        // 11111 differs from RESULT_OK and RESULT_CANCELED, so the caller can tell this exit
        // apart.
        this.activity.setResult(11111);
        this.activity.finish();
    }
}
