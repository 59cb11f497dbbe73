/*
 * Handles a back tap on the upload activity.
 */
package app.kyc.docupload.view;

import android.view.View;

import com.fenritro.emqapp2.ui.auth.document.DocumentUploadActivity;

public final class UploadClickListener implements View.OnClickListener {
    public final DocumentUploadActivity activity;

    public UploadClickListener(DocumentUploadActivity documentUploadActivity) {
        this.activity = documentUploadActivity;
    }

    @Override
    public final void onClick(View view) {
        // Pops the fragment back stack, or finishes when nothing is left to pop.
        this.activity.popBackStackOrFinish();
    }
}
