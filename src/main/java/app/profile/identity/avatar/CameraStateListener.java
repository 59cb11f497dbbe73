/*
 * Keyboard listener that copies the orientation listener's navigation bar height into the
 * fragment's previewState whenever the keyboard is shown or hidden. AvatarCropper uses half of
 * previewState to shift its crop when a navigation bar is present.
 */
package app.profile.identity.avatar;

import app.util.KeyboardWatcher;

import com.fenritro.emqapp2.ui.profile.avatar.AvatarCameraFragment;

public class CameraStateListener implements KeyboardWatcher.KeyboardListener {
    public final AvatarCameraFragment fragment;

    public CameraStateListener(final AvatarCameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onKeyboardShown(final int keyboardSize) {
        fragment.previewState = fragment.orientationListener.navigationBarHeight;
    }

    @Override
    public void onKeyboardHidden() {
        fragment.previewState = fragment.orientationListener.navigationBarHeight;
    }
}
