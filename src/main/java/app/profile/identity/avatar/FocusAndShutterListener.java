/*
 * Shutter click: disables the button to block repeat captures, then starts autofocus;
 * AutoFocusResultCallback either takes the picture or re-enables the button.
 */
package app.profile.identity.avatar;

import android.view.View;

import com.fenritro.emqapp2.ui.profile.avatar.AvatarCameraFragment;

public final class FocusAndShutterListener implements View.OnClickListener {
    public final AvatarCameraFragment fragment;

    public FocusAndShutterListener(final AvatarCameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        fragment.shutterBtn.setEnabled(false);
        fragment.cameraPreview.setAutoFocus(fragment.autoFocusCallback);
    }
}
