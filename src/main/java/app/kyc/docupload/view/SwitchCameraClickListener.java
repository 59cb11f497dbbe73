/*
 * Switches between the back and front cameras when tapped.
 */
package app.kyc.docupload.view;

import android.view.View;

import com.fenritro.emqapp2.ui.auth.document.CameraFragment;

public final class SwitchCameraClickListener implements View.OnClickListener {
    public final CameraFragment fragment;

    public SwitchCameraClickListener(CameraFragment cameraFragment) {
        this.fragment = cameraFragment;
    }

    @Override
    public final void onClick(View view) {
        CameraFragment fragment = this.fragment;
        // The current camera is stopped and released before openCamera opens the other one.
        fragment.camera.stopPreview();
        fragment.cameraPreview.releaseCamera();
        // Toggles id 0 to 1 and 1 to 0; any other id becomes 0.
        if (fragment.cameraId == 0) {
            fragment.cameraId = 1;
        } else {
            fragment.cameraId = 0;
        }
        fragment.openCamera();
    }
}
