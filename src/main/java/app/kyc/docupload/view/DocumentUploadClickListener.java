/*
 * Handles the back tap on the camera screen by deferring to the upload activity.
 */
package app.kyc.docupload.view;

import android.view.View;

import com.fenritro.emqapp2.ui.auth.document.CameraFragment;
import com.fenritro.emqapp2.ui.auth.document.DocumentUploadActivity;

public final class DocumentUploadClickListener implements View.OnClickListener {
    public final CameraFragment fragment;

    public DocumentUploadClickListener(CameraFragment cameraFragment) {
        this.fragment = cameraFragment;
    }

    /**
     * The host must be a DocumentUploadActivity; it pops its back stack or finishes.
     */
    @Override
    public final void onClick(View view) {
        ((DocumentUploadActivity) this.fragment.getActivity()).popBackStackOrFinish();
    }
}
