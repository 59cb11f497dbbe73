/*
 * Toggles between camera ids 0 and 1. It stops the preview and releases the current camera before
 * flipping cameraId and reopening, so the old camera is freed before the other one is opened.
 */
package app.profile.identity.avatar;

import android.view.View;

import com.fenritro.emqapp2.ui.profile.avatar.AvatarCameraFragment;

public final class CameraSwitchListener implements View.OnClickListener {
    public final AvatarCameraFragment fragment;

    public CameraSwitchListener(final AvatarCameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        fragment.camera.stopPreview();
        fragment.cameraPreview.releaseCamera();
        if (fragment.cameraId == 0) {
            fragment.cameraId = 1;
        } else {
            fragment.cameraId = 0;
        }
        fragment.openCamera();
    }
}
