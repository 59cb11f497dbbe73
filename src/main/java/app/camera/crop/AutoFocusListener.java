/*
 * Shared, stateless autofocus callback for the legacy Camera API that ignores both the focus
 * result and the camera it is passed.
 */
package app.camera.crop;

import android.hardware.Camera;

import com.fenritro.emqapp2.ui.camera.CameraPreview;

public final class AutoFocusListener implements Camera.AutoFocusCallback {
    public static final AutoFocusListener INSTANCE = new AutoFocusListener();

    @Override
    public final void onAutoFocus(boolean z, Camera camera) {
        int unused = CameraPreview.DEFAULT_CAMERA_ID;
    }
}
