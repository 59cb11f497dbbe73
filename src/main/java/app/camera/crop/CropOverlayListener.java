package app.camera.crop;

import com.fenritro.emqapp2.ui.camera.CropImageFragment;
import com.yalantis.ucrop.view.OverlayView;

/**
 * Keeps the crop fragment so overlay events can reach it.
 */
public final class CropOverlayListener implements OverlayView.a {
    public final CropImageFragment fragment;

    public CropOverlayListener(CropImageFragment cropImageFragment) {
        this.fragment = cropImageFragment;
    }
}
