/*
 * Closes the data collection screen with an OK result when tapped.
 */
package app.kyc.docupload.view;

import android.app.Activity;
import android.view.View;

import com.fenritro.emqapp2.ui.auth.document.DocumentUploadedFragment;
import com.fenritro.emqapp2.ui.kyc.DataCollectActivity;

public final class CollectResultClickListener implements View.OnClickListener {
    public final DocumentUploadedFragment fragment;

    public CollectResultClickListener(DocumentUploadedFragment documentUploadedFragment) {
        this.fragment = documentUploadedFragment;
    }

    @Override
    public final void onClick(View view) {
        // The cast needs the host to be a DataCollectActivity; any other host throws
        // ClassCastException.
        Activity activity = (DataCollectActivity) this.fragment.getActivity();
        // The result is set before finish so it is delivered to the caller.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
