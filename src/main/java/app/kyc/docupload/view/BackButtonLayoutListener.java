/*
 * Once the camera screen's layout settles, reads where the back button and the frame image sit on
 * screen and hands the frame's area to the mask view. The back button's position is kept in the
 * fragment's previewLocation array and the frame's in frameLocation.
 */
package app.kyc.docupload.view;

import android.graphics.Point;
import android.view.ViewTreeObserver;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.ui.auth.document.CameraFragment;
import timber.log.Timber;

public class BackButtonLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final CameraFragment fragment;

    public BackButtonLayoutListener(CameraFragment cameraFragment) {
        this.fragment = cameraFragment;
    }

    @Override
    public void onGlobalLayout() {
        // Any failure, such as a null activity or a missing view, is swallowed, so the mask area
        // is simply left unset.
        try {
            this.fragment.getActivity().findViewById(R.id.document_upload_btn_back).getLocationOnScreen(this.fragment.previewLocation);
            Timber.d("backBtnLocation x:" + this.fragment.previewLocation[0] + " y:" + this.fragment.previewLocation[1], new Object[0]);
            // Unregisters itself after the first pass, so later layout passes do not repeat the
            // work.
            this.fragment.getActivity().getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
            this.fragment.frameImageView.getLocationOnScreen(this.fragment.frameLocation);
            Timber.d("frameView location: x:" + this.fragment.frameLocation[0] + " y:" + this.fragment.frameLocation[1]);
            int backButtonY = this.fragment.previewLocation[1];
            int frameY = this.fragment.frameLocation[1];
            // Measure the frame's top from the back button's top when that is known
            Point point = new Point(this.fragment.frameLocation[0], backButtonY != 0 ? frameY - backButtonY : frameY);
            this.fragment.maskView.setMaskArea(0, point, this.fragment.frameImageView.getMeasuredWidth(), this.fragment.frameImageView.getMeasuredHeight());
        } catch (Exception e) {
        }
    }
}
