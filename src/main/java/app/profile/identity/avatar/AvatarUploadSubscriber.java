/*
 * Takes the URI string that AvatarCropper emits on the main thread. A null or empty URI shows a
 * generic error and restarts the camera preview, which was stopped when the picture was taken; any
 * other value opens the confirmation screen. The loading dialog is dismissed on completion and on
 * error.
 */
package app.profile.identity.avatar;

import android.hardware.Camera;
import android.text.TextUtils;

import rx.Subscriber;

import com.fenritro.emqapp2.ui.profile.avatar.AvatarCameraFragment;

import timber.log.Timber;

public class AvatarUploadSubscriber extends Subscriber<String> {
    public final AvatarCameraFragment fragment;
    public final Camera camera;

    public AvatarUploadSubscriber(final AvatarCameraFragment fragment, final Camera camera) {
        super();
        this.fragment = fragment;
        this.camera = camera;
    }

    @Override
    public void onError(final Throwable e) {
        fragment.loadingDialog.dismiss();
    }

    @Override
    public void onCompleted() {
        fragment.loadingDialog.dismiss();
    }

    @Override
    public void onNext(final String identityUri) {
        Timber.d("identity uri: " + identityUri);
        if (TextUtils.isEmpty(identityUri)) {
            fragment.showGenericError();
            camera.startPreview();
            return;
        }

        fragment.showConfirmFragment(identityUri);
    }
}
