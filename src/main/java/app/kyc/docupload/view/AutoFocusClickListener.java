package app.kyc.docupload.view;

import android.view.View;

import com.fenritro.emqapp2.ui.auth.document.CameraFragment;

public final class AutoFocusClickListener implements View.OnClickListener {
    public final CameraFragment fragment;

    public AutoFocusClickListener(CameraFragment cameraFragment) {
        this.fragment = cameraFragment;
    }

    @Override
    public final void onClick(View view) {
        // Blocks repeated taps. It is re-enabled when focus fails on camera 0, when taking the
        // picture throws, or once the picture arrives.
        this.fragment.shutterBtn.setEnabled(false);
        this.fragment.cameraPreview.setAutoFocus(this.fragment.autoFocusCallback);
    }
}
