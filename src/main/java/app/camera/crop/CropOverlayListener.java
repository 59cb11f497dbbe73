/*
 * Overlay change listener bound to a crop fragment; it receives crop rectangle updates from the
 * overlay but leaves the fragment untouched.
 */
package app.camera.crop;

import com.fenritro.emqapp2.ui.camera.CropImageFragment;
import android.graphics.RectF;

import com.yalantis.ucrop.callback.OverlayViewChangeListener;

public final class CropOverlayListener implements OverlayViewChangeListener {
    public final CropImageFragment fragment;

    public CropOverlayListener(CropImageFragment cropImageFragment) {
        this.fragment = cropImageFragment;
    }

    @Override
    public void onCropRectUpdated(RectF cropRect) {
    }
}
