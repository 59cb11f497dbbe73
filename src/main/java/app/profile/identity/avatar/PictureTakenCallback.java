/*
 * Handles captured image data. It stops the preview, shows the loading dialog, and runs
 * AvatarCropper on an IO thread, delivering its result on the main thread to
 * AvatarUploadSubscriber. The shutter button is re-enabled at once, without waiting for the crop
 * to finish.
 */
package app.profile.identity.avatar;

import android.hardware.Camera;

import com.fenritro.emqapp2.ui.profile.avatar.AvatarCameraFragment;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class PictureTakenCallback implements Camera.PictureCallback {
    public final AvatarCameraFragment fragment;

    public PictureTakenCallback(AvatarCameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPictureTaken(final byte[] data, Camera camera) {
        fragment.camera.stopPreview();
        fragment.loadingDialog.show();
        Observable.defer(new AvatarCropper(fragment, data)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AvatarUploadSubscriber(fragment, camera));
        fragment.shutterBtn.setEnabled(true);
    }
}
