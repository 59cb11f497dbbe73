/*
 * Turns the raw JPEG bytes from the camera into a saved, upright image and emits its uri as a
 * single item. The rotation depends on the camera id, the ID frame flag and the device model. It
 * runs deferred on the io scheduler, and any failure yields null instead of an error.
 */
package app.kyc.docupload.view;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

import rx.Observable;
import rx.functions.Func0;

import app.common.utils.AppUtils;
import app.util.ImageFileHelper;

import com.fenritro.emqapp2.ui.auth.document.CameraFragment;
import timber.log.Timber;

/**
 * Rotates the taken photo, saves it and emits the saved file's uri, or null on failure.
 */
public final class PhotoProcessingTask implements Func0<Observable<String>> {
    public final CameraFragment fragment;
    public final byte[] jpegData;

    public PhotoProcessingTask(CameraFragment cameraFragment, byte[] bArr) {
        this.fragment = cameraFragment;
        this.jpegData = bArr;
    }

    @Override
    public final Observable<String> call() {
        CameraFragment fragment = this.fragment;
        String uriString;
        try {
            float rotation;
            // Camera 0 turns 90 degrees unless it shoots a sideways ID frame; other cameras turn -90.
            if (fragment.cameraId == 0) {
                if (fragment.isIdFrame) {
                    rotation = 0.0F;
                } else {
                    rotation = 90.0F;
                }
            } else {
                rotation = -90.0F;
            }
            // On one device model, camera 0 gets a further half turn: 90 becomes 270, and 0
            // becomes 180.
            float adjustedRotation = Build.MODEL.equals("Nexus 5X") && fragment.cameraId == 0 ? rotation + 180.0F : rotation;
            // If decoding yields null, the getWidth call below throws and the catch turns the
            // result into null.
            Bitmap source = AppUtils.decodeSampledBitmap(this.jpegData);
            String sizeMessage = String.format("photo type: %s set: %s. origin size: %s x %s", fragment.docCategoryKey, fragment.docDetail.getSet(),
                    Integer.valueOf(source.getWidth()), Integer.valueOf(source.getHeight()));
            Timber.d("logMsg " + sizeMessage, new Object[0]);
            // Records the document type, set and original size under the key 1001-camera_size.
            fragment.uiHelper.logEvent("1001-camera_size", sizeMessage);
            Bitmap rotated = AppUtils.rotateBitmap(source, adjustedRotation);
            int x = fragment.cameraPreview.getScreenSize().x;
            // The division is done in float: a picture height of 1080 on a 720 wide screen logs
            // 1.5.
            Timber.d("ratio: " + (float) fragment.cameraPreview.getPictureSize().height / x);
            Timber.d("srcBmp.getWidth: " + source.getWidth() + "  srcBmp.getHeight: " + source.getHeight());
            Timber.d("dstBmp.getWidth: " + rotated.getWidth() + "  dstBmp.getHeight: " + rotated.getHeight());
            Uri uri = ImageFileHelper.saveBitmapToUri(fragment.getActivity(), rotated);
            // The pixel memory of both bitmaps is freed once the file holds the image.
            if (!source.isRecycled()) {
                source.recycle();
                rotated.recycle();
            }
            // A null uri throws here and ends in the catch, giving null.
            uriString = uri.toString();
        } catch (Exception e) {
            // Any failure becomes a null item rather than an error signal, so onNext in
            // PhotoIdentityCallback handles it.
            e.printStackTrace();
            uriString = null;
        }
        // Emits exactly one item, then completes.
        return Observable.just(uriString);
    }
}
