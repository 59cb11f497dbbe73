/*
 * Runnable that shows a generic error heads-up notification over the given camera preview, using
 * the preview's context to build the notification and look up its message.
 */
package app.camera.crop;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.ui.camera.CameraPreview;
import com.fenritro.emqapp2.ui.widget.view.HeadsUpNotificationView;

public final class CameraErrorRunnable implements Runnable {
    public final CameraPreview preview;

    public CameraErrorRunnable(CameraPreview preview) {
        this.preview = preview;
    }

    @Override
    public final void run() {
        CameraPreview cameraPreview = this.preview;
        HeadsUpNotificationView.create(cameraPreview.getContext(), cameraPreview.getContext().getString(R.string.error_msg_common)).show();
    }
}
