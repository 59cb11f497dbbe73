/*
 * Shutter callback passed to takePicture that does nothing.
 */
package app.kyc.docupload.view;

import android.hardware.Camera;

import com.fenritro.emqapp2.ui.auth.document.CameraFragment;

public final class EmptyShutterCallback implements Camera.ShutterCallback {
    /**
     * One shared instance is enough, as the callback keeps no state.
     */
    public static final EmptyShutterCallback INSTANCE = new EmptyShutterCallback();

    @Override
    public final void onShutter() {
        // Reads a constant and discards it.
        int cameraId = CameraFragment.CAMERA_BACK_ID;
    }
}
