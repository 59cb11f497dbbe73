/*
 * Holds the camera fragment so keyboard show and hide events reach its orientation listener.
 */
package app.kyc.docupload.view;

import app.util.KeyboardWatcher;

import com.fenritro.emqapp2.ui.auth.document.CameraFragment;

/**
 * Keyboard changes cause no action; both handlers only read the navigation bar height.
 */
public class CameraPreviewCallback implements KeyboardWatcher.KeyboardListener {
    public final CameraFragment fragment;

    public CameraPreviewCallback(CameraFragment cameraFragment) {
        this.fragment = cameraFragment;
    }

    @Override
    public void onKeyboardHidden() {
        // If the fragment's orientationListener is null, either handler throws a
        // NullPointerException.
        int i = this.fragment.orientationListener.navigationBarHeight;
    }

    @Override
    public void onKeyboardShown(int i) {
        // The keyboard height passed in is not used.
        int i2 = this.fragment.orientationListener.navigationBarHeight;
    }
}
