package app.profile.identity.avatar;

import android.hardware.Camera;
import android.text.TextUtils;

import com.fenritro.emqapp2.ui.profile.avatar.AvatarCameraFragment;

import w.n_2;

/**
 * Receives the cropped image uri on behalf of the capture screen.
 */
public class AvatarUploadSubscriber extends n_2 {
    public final AvatarCameraFragment fragment;
    public final Camera camera;

    public AvatarUploadSubscriber(final AvatarCameraFragment fragment, final Camera camera) {
        super();
        this.fragment = fragment;
        this.camera = camera;
    }

    @Override
    public void a(final Throwable e) {
        // Both terminal paths close the loading dialog that PictureTakenCallback opened.
        fragment.loadingDialog.dismiss();
    }

    @Override
    public void b() {
        fragment.loadingDialog.dismiss();
    }

    @Override
    public void d(final Object o) {
        String identityUri = (String) o;
        y.a.a.c.a("identity uri: " + identityUri);
        // A null or empty uri means cropping failed; the preview restarts so the user can retake
        // the photo.
        if (TextUtils.isEmpty(identityUri)) {
            fragment.showGenericError();
            camera.startPreview();
            return;
        }

        fragment.showConfirmFragment(identityUri);
    }
}
