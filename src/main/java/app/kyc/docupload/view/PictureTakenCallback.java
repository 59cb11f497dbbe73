/*
 * Gets the JPEG taken by the camera and starts processing it off the main thread.
 */
package app.kyc.docupload.view;

import android.hardware.Camera;

import com.fenritro.emqapp2.ui.auth.document.CameraFragment;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class PictureTakenCallback implements Camera.PictureCallback {
    public final CameraFragment fragment;

    public PictureTakenCallback(CameraFragment cameraFragment) {
        this.fragment = cameraFragment;
    }

    @Override
    public final void onPictureTaken(byte[] bArr, Camera camera) {
        CameraFragment fragment = this.fragment;
        // Freezes the preview while processing; PhotoIdentityCallback restarts it if processing
        // fails.
        fragment.camera.stopPreview();
        fragment.loadingDialog.show();
        // Process the photo on the io scheduler and handle the result on the main thread
        Observable.defer(new PhotoProcessingTask(fragment, bArr)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new PhotoIdentityCallback(fragment, camera));
        // The shutter is enabled again at once, while the processing may still be running.
        fragment.shutterBtn.setEnabled(true);
    }
}
