/*
 * One-shot layout listener that places the camera mask over the frame view once its screen
 * position is known. It stores the back button's and frame's screen locations, which AvatarCropper
 * later reads. It then sets mask area 1 at the frame's position relative to the back button's y,
 * with the frame's measured size.
 */
package app.profile.identity.avatar;

import android.graphics.Point;
import android.view.ViewTreeObserver;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.ui.profile.avatar.AvatarCameraFragment;
import timber.log.Timber;

public class MaskLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final AvatarCameraFragment fragment;

    public MaskLayoutListener(final AvatarCameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        try {
            fragment.getActivity().findViewById(R.id.document_upload_btn_back)
                    .getLocationOnScreen(fragment.previewLocation);

            Timber.Tree tree = Timber.asTree();
            tree.d("backBtnLocation x:" + fragment.previewLocation[0] + " y:" + fragment.previewLocation[1],
                    new Object[0]);

            // Removed after the first lookup so the mask is placed once and not on every layout
            // pass.
            fragment.getActivity().getWindow().getDecorView()
                    .getViewTreeObserver().removeGlobalOnLayoutListener(this);

            fragment.frameView.getLocationOnScreen(fragment.frameLocation);
            tree.d("frameView location: x:" + fragment.frameLocation[0] + " y:" + fragment.frameLocation[1]);

            int frameX = fragment.frameLocation[0];
            // A back button y of 0 means no offset is applied; for example, frame y 500 and back
            // button y 80 give a mask y of 420.
            int frameY = fragment.previewLocation[1] != 0 ?
                    fragment.frameLocation[1] - fragment.previewLocation[1] : fragment.frameLocation[1];

            Point framePos = new Point(frameX, frameY);
            fragment.maskView.setMaskArea(1, framePos, fragment.frameView.getMeasuredWidth()
                    , fragment.frameView.getMeasuredHeight());
        } catch (Exception e) {

        }
    }
}
