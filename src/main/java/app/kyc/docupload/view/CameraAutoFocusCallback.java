/*
 * Runs after an auto-focus attempt started by the shutter tap and decides whether to take the
 * picture. When it shoots, the fragment's shutter and picture callbacks take over; otherwise the
 * shutter button, disabled by the tap, is turned back on.
 */
package app.kyc.docupload.view;

import android.hardware.Camera;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.ui.auth.document.CameraFragment;
import com.fenritro.emqapp2.ui.widget.view.HeadsUpNotificationView;
import timber.log.Timber;

public final class CameraAutoFocusCallback implements Camera.AutoFocusCallback {
    public final CameraFragment fragment;

    public CameraAutoFocusCallback(CameraFragment cameraFragment) {
        this.fragment = cameraFragment;
    }

    @Override
    public final void onAutoFocus(boolean z, Camera camera) {
        CameraFragment fragment = this.fragment;
        Timber.d("AutoFocus: " + z, new Object[0]);
        // The front camera takes the picture even without a successful focus
        if (z && fragment.cameraId == 0 || fragment.cameraId == 1) {
            try {
                fragment.camera.takePicture(fragment.shutterCallback, null, fragment.pictureCallback);
            } catch (Exception e) {
                HeadsUpNotificationView.make(fragment.getActivity(),
                        String.format("%s : %s", fragment.getString(R.string.error_msg_common), e.getMessage())).show();
                fragment.shutterBtn.setEnabled(true);
            }
        } else {
            // Covers a failed focus on camera 0 and any camera id other than 0 or 1.
            fragment.shutterBtn.setEnabled(true);
        }
    }
}
