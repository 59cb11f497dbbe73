/*
 * Runs deferred on an IO thread to turn captured image bytes into a cropped image file. It decodes
 * the frame, rotates it upright, scales the on-screen frame rectangle into picture pixels, crops
 * that area with padding, saves it and emits the file's URI string. Any exception makes it emit
 * null instead, which AvatarUploadSubscriber treats as a failure.
 */
package app.profile.identity.avatar;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

import rx.Observable;
import rx.functions.Func0;

import app.util.ImageFileHelper;
import app.common.utils.AppUtils;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.ui.profile.avatar.AvatarCameraFragment;
import timber.log.Timber;

public final class AvatarCropper implements Func0<Observable<String>> {
    public final AvatarCameraFragment fragment;

    public final byte[] imageBytes;

    public AvatarCropper(AvatarCameraFragment fragment, byte[] imageBytes) {
        this.fragment = fragment;
        this.imageBytes = imageBytes;
    }

    @Override
    public Observable<String> call() {
        byte[] bytes = imageBytes;
        String result;
        try {
            Bitmap source = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            float rotation;
            // Camera id 0 is turned +90 degrees and any other id -90, matching the two ids that
            // CameraSwitchListener toggles between.
            if (fragment.cameraId == 0) {
                rotation = 90.0F;
            } else {
                rotation = -90.0F;
            }
            // the Nexus 5X back camera sensor is mounted upside down
            Bitmap rotated = AppUtils.rotateBitmap(source,
                    Build.MODEL.equals("Nexus 5X") && fragment.cameraId == 0 ? rotation + 180.0F : rotation);
            int screenWidth = fragment.cameraPreview.getScreenSize().x;
            // This is the screen-to-picture scale: picture height, which becomes the bitmap's
            // width after the quarter turn, divided by screen width. For example, a 1080-wide
            // screen and a picture height of 2160 give 2.0.
            float ratio = (float) fragment.cameraPreview.getPictureSize().height / screenWidth;
            Timber.Tree tree = Timber.asTree();
            tree.d("ratio: " + ratio, new Object[0]);
            int padding = fragment.getResources().getDimensionPixelSize(R.dimen.identity_id_camera_crop_padding);
            tree.d("padding: " + padding);
            tree.d("frame x: " + fragment.frameLocation[0] + " y: " + fragment.frameLocation[1]);
            int[] frameLocation = fragment.frameLocation;
            int frameX = frameLocation[0];
            int frameY = frameLocation[1];
            int frameWidth = fragment.frameView.getWidth();
            int frameHeight = fragment.frameView.getHeight();
            Bitmap cropped;
            // With a navigation bar, the top edge also shifts by half of previewState, scaled. For
            // example, ratio 2.0, frameY 400, previewState 96 and padding 20 give top 800 + 96 -
            // 40 = 856.
            if (fragment.orientationListener.hasNavigationBar(fragment.getActivity())) {
                int scaledPadding = (int) (padding * ratio);
                int top = (int) (frameY * ratio) + (int) (fragment.previewState / 2 * ratio) - scaledPadding;
                int extra = (int) (padding * 2 * ratio);
                // The crop grows by one scaled padding on each side: the origin moves back by
                // scaledPadding, and width and height each grow by twice that. createBitmap throws
                // if this rectangle leaves the rotated bitmap, and the catch below handles it.
                cropped = Bitmap.createBitmap(rotated, (int) (frameX * ratio) - scaledPadding, top,
                        (int) (frameWidth * ratio) + extra, extra + (int) (frameHeight * ratio), null, true);
            } else {
                int scaledPadding = (int) (padding * ratio);
                int extra = (int) (padding * 2 * ratio);
                cropped = Bitmap.createBitmap(rotated, (int) (frameX * ratio) - scaledPadding,
                        (int) (frameY * ratio) - scaledPadding,
                        (int) (frameWidth * ratio) + extra, extra + (int) (frameHeight * ratio), null, true);
            }
            tree.d("srcBmp.getWidth: " + source.getWidth() + "  srcBmp.getHeight: " + source.getHeight());
            tree.d("dstBmp.getWidth: " + cropped.getWidth() + "  dstBmp.getHeight: " + cropped.getHeight());
            Uri uri = ImageFileHelper.saveBitmapToUri(fragment.getActivity(), cropped);
            if (!source.isRecycled()) {
                source.recycle();
                cropped.recycle();
            }
            result = uri.toString();
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return Observable.just(result);
    }
}
