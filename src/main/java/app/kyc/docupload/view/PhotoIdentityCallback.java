package app.kyc.docupload.view;

import android.hardware.Camera;
import android.text.TextUtils;

import com.fenritro.emqapp2.ui.auth.document.CameraFragment;

public class PhotoIdentityCallback extends w.n_2 {
    public final CameraFragment fragment;
    public final Camera camera;

    public PhotoIdentityCallback(CameraFragment cameraFragment, Camera camera2) {
        this.fragment = cameraFragment;
        this.camera = camera2;
    }

    @Override
    public void a(Throwable th) {
        // Error and completion both close the dialog opened in PictureTakenCallback.
        this.fragment.loadingDialog.dismiss();
    }

    @Override
    public void b() {
        this.fragment.loadingDialog.dismiss();
    }

    @Override
    public void d(Object obj) {
        String str = (String) obj;
        y.a.a.c.a("identity uri: " + str, new Object[0]);
        // A null or empty uri means processing failed. The preview is restarted so the user can
        // shoot again.
        if (TextUtils.isEmpty(str)) {
            this.fragment.showGenericError();
            this.camera.startPreview();
            return;
        }
        int cameraId = CameraFragment.defaultCameraId;
        this.fragment.showPreviewFragment(str);
    }
}
