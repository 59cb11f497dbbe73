/*
 * Click handler that starts a crop. It shows the fragment's loading dialog, then asks the crop
 * view to crop and save the image using the fragment's compress format, quality and result
 * callback.
 */
package app.camera.crop;

import android.view.View;

import com.fenritro.emqapp2.ui.camera.CropImageFragment;

public final class CropClickListener implements View.OnClickListener {
    public final CropImageFragment fragment;

    public CropClickListener(CropImageFragment cropImageFragment) {
        this.fragment = cropImageFragment;
    }

    @Override
    public final void onClick(View view) {
        CropImageFragment cropImageFragment = this.fragment;
        cropImageFragment.loadingDialog.show();
        cropImageFragment.cropImageView.cropAndSaveImage(cropImageFragment.compressFormat, cropImageFragment.compressQuality, cropImageFragment.cropCallback);
    }
}
