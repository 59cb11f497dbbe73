/*
 * Receives the camera's autofocus result for the avatar capture. On success it takes the picture
 * through the fragment's shutter and picture callbacks. On failure it only re-enables the shutter
 * button that FocusAndShutterListener disabled, so the user can try again.
 */
package app.profile.identity.avatar;

import android.hardware.Camera;

import com.fenritro.emqapp2.ui.profile.avatar.AvatarCameraFragment;
import timber.log.Timber;

public final class AutoFocusResultCallback implements Camera.AutoFocusCallback {
    public final AvatarCameraFragment fragment;

    public AutoFocusResultCallback(final AvatarCameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAutoFocus(final boolean success, final Camera camera) {
        Timber.d("AutoFocus: " + success);
        if (success) {
            fragment.camera.takePicture(fragment.shutterCallback, null, fragment.pictureCallback);
        } else {
            fragment.shutterBtn.setEnabled(true);
        }
    }
}
