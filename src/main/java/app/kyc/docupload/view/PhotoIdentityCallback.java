/*
 * Receives the uri emitted by PhotoProcessingTask on the main thread. It either opens the preview
 * for the saved photo or shows an error and restarts the camera, and it closes the loading dialog
 * on either terminal event.
 */
package app.kyc.docupload.view;

import android.hardware.Camera;
import android.text.TextUtils;

import rx.Subscriber;

import com.fenritro.emqapp2.ui.auth.document.CameraFragment;
import timber.log.Timber;

public class PhotoIdentityCallback extends Subscriber<String> {
    public final CameraFragment fragment;
    public final Camera camera;

    public PhotoIdentityCallback(CameraFragment cameraFragment, Camera camera2) {
        this.fragment = cameraFragment;
        this.camera = camera2;
    }

    @Override
    public void onError(Throwable th) {
        // On error, no preview opens and the camera preview is not restarted.
        this.fragment.loadingDialog.dismiss();
    }

    @Override
    public void onCompleted() {
        this.fragment.loadingDialog.dismiss();
    }

    @Override
    public void onNext(String str) {
        Timber.d("identity uri: " + str, new Object[0]);
        // PhotoProcessingTask emits null when processing fails, so null or empty means failure.
        // The preview stopped in PictureTakenCallback is restarted for another try.
        if (TextUtils.isEmpty(str)) {
            this.fragment.showGenericError();
            this.camera.startPreview();
            return;
        }
        // Reads a constant and discards it.
        int cameraId = CameraFragment.CAMERA_BACK_ID;
        this.fragment.showPreviewFragment(str);
    }
}
