/*
 * Closes the document list with an OK result when tapped.
 */
package app.kyc.docupload.view;

import android.app.Activity;
import android.view.View;

import com.fenritro.emqapp2.ui.auth.document.DocumentListActivity;

public final class OkResultClickListener implements View.OnClickListener {
    public final DocumentListActivity activity;

    public OkResultClickListener(DocumentListActivity documentListActivity) {
        this.activity = documentListActivity;
    }

    @Override
    public final void onClick(View view) {
        // The result must be set before finish so it reaches the caller.
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
    }
}
