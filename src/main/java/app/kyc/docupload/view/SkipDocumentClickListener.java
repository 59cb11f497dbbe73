/*
 * Handles the tap on the skip screen and ends the upload activity.
 */
package app.kyc.docupload.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fenritro.emqapp2.ui.auth.document.DocumentSkipFragment;
import com.fenritro.emqapp2.ui.auth.document.DocumentUploadActivity;

/**
 * click to skip upload doc and close the upload screen with an OK result
 */
public final class SkipDocumentClickListener implements View.OnClickListener {
    public final DocumentSkipFragment fragment;

    public SkipDocumentClickListener(DocumentSkipFragment skipDocumentFragment) {
        this.fragment = skipDocumentFragment;
    }

    @Override
    public final void onClick(View view) {
        // The host must be a DocumentUploadActivity, or the cast throws.
        Activity activity = (DocumentUploadActivity) this.fragment.getActivity();
        // An empty Intent goes with the result, so the caller gets data with no extras.
        activity.setResult(Activity.RESULT_OK, new Intent());
        activity.finish();
    }
}
