/*
 * Shows a legacy android.hardware.Camera preview on a TextureView and adds tap-to-focus.
 * startPreview runs when the surface texture becomes available and also from openCamera. It
 * configures orientation, preview and picture sizes, focus and flash, attaches the texture, starts
 * the preview and then requests focus. A touch stores its view point; when a single-finger touch
 * lifts, handleFocus maps that point into camera focus coordinates and calls autoFocus. The
 * surfaceReady and focusReady flags gate those focus calls, and destroying the texture releases
 * the camera and clears both.
 */
package com.fenritro.emqapp2.ui.camera;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Camera.Area;
import android.hardware.Camera.Size;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;

import app.camera.crop.AutoFocusListener;
import app.camera.crop.CameraErrorRunnable;
import app.common.utils.AppUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import timber.log.Timber;

public class CameraPreview extends TextureView implements
        TextureView.SurfaceTextureListener {

    public static final int DEFAULT_CAMERA_ID = 0;

    /**
     * Set true once the preview is running and false on release. ACTION_UP focuses only while it
     * is true, so camera is non-null whenever that path runs.
     */
    public boolean focusReady;
    public Context context;
    public Camera camera;
    public int cameraId;
    public int displayAngle;
    public boolean surfaceReady;

    /**
     * touchDown is set by ACTION_DOWN and cleared when a second finger lands. touchX and touchY
     * are view pixels that are kept after the finger lifts, so later handleFocus calls reuse the
     * last tap.
     */
    public boolean touchDown;
    public float touchX;
    public float touchY;

    public Size previewSize;
    public Size pictureSize;
    public SurfaceTexture surfaceTexture;
    /**
     * focusAreas holds exactly the focusArea object, so handleFocus only rewrites focusArea.rect
     * and passes the same list to setFocusAreas. Weight 1000 is the top of the Camera.Area weight
     * range.
     */
    public ArrayList<Area> focusAreas;
    public Area focusArea;

    /**
     * Orders sizes by width, largest first, and ignores heights. Sizes of equal width compare as
     * equal, and the stable Collections.sort keeps their original order.
     */
    public class WidthDescComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            Size s1 = (Size) o1;
            Size s2 = (Size) o2;

            if (s1.width == s2.width) {
                return 0;
            } else if (s1.width > s2.width) {
                return -1;
            } else {
                return 1;
            }
        }
    }


    /**
     * An exact width-and-height match wins; otherwise the size whose width/height ratio is closest
     * to the target's is chosen. rawSizes is sorted in place, and the candidate is replaced only
     * on a strictly smaller difference, so ties go to the widest size. For example, with a
     * 1920x1080 target and no exact match, 1280x720 and 960x540 both differ by 0, so 1280x720 is
     * returned.
     */
    public final Camera.Size findBestSize(List<Camera.Size> rawSizes, int targetWidth, int targetHeight) {
        Collections.sort(rawSizes, new WidthDescComparator());

        for (Camera.Size size : rawSizes) {
            if (size.width == targetWidth && size.height == targetHeight) {
                return size;
            }
        }

        float targetRatio = (float) targetWidth / targetHeight;
        Camera.Size candidateSize = null;
        float minDiffRatio = Float.MAX_VALUE;
        for (Camera.Size size : rawSizes) {
            float ratio = (float) size.width / size.height;
            float diffRatio = Math.abs(targetRatio - ratio);
            if (diffRatio < minDiffRatio) {
                minDiffRatio = diffRatio;
                candidateSize = size;
            }
        }

        Timber.d("candidateSize x: " + candidateSize.width + " y: " + candidateSize.height);
        return candidateSize;
    }

    /**
     * Requests focus on a 100x100 square centred on the last touch point, or on the centre before
     * the first touch. The touch point is taken from view pixels back through the display rotation
     * (and the front camera's mirroring) to -1000..1000, the Camera.Area coordinate range, and the
     * centre is kept far enough inside that range for the whole square to fit.
     */
    public final void handleFocus(Camera.Parameters params) {
        Timber.d("handleFocus");
        float x = 0f;
        float y = 0f;
        if (touchDown && getWidth() > 0 && getHeight() > 0) {
            // toView maps camera focus coordinates to view pixels: mirror x for the front camera,
            // rotate by displayAngle, scale the 2000-unit span to the view, then shift the origin
            // to the view centre. Its inverse carries the tap back. For a 1080x1920 view at 90
            // degrees with the back camera, a tap at (540, 960) maps to (0, 0). A tap at (1080,
            // 960) maps to (0, -1000), which the clamp turns into (0, -950).
            Matrix toView = new Matrix();
            toView.setScale(cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT ? -1f : 1f, 1f);
            toView.postRotate(displayAngle);
            toView.postScale(getWidth() / 2000f, getHeight() / 2000f);
            toView.postTranslate(getWidth() / 2f, getHeight() / 2f);
            Matrix toCamera = new Matrix();
            toView.invert(toCamera);
            float[] point = {touchX, touchY};
            toCamera.mapPoints(point);
            x = Math.max(-950f, Math.min(950f, point[0]));
            y = Math.max(-950f, Math.min(950f, point[1]));
        }

        // Builds the 100x100 square around the centre. From (0, -950) this gives left -50, top
        // -1000, right 50 and bottom -900.
        int left = (int) (x - 50);
        int top = (int) (y - 50);
        int right = (int) (x + 50);
        int bottom = (int) (y + 50);
        boolean areaValid = false;
        if ((-1000 <= left && left <= 1000) &&
                (-1000 <= right && right <= 1000) &&
                (-1000 <= top && top <= 1000) &&
                (-1000 <= bottom && bottom <= 1000)) {
            focusArea.rect.set(left, top, right, bottom);
            areaValid = true;
        }
        if (!areaValid) {
            return;
        }

        // The area and auto mode are applied only when the device lists FOCUS_MODE_AUTO, and areas
        // are set only if at least one is accepted. setParameters commits them before autoFocus is
        // called, so the request uses the new area.
        List<String> focusModes = params.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) { // 自动对焦

            if (params.getMaxNumFocusAreas() > 0) {
                params.setFocusAreas(focusAreas);
            }

            params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);

            camera.setParameters(params);
            setAutoFocus(AutoFocusListener.INSTANCE);

        }
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.focusArea = new Camera.Area(new Rect(), 1000);
        this.focusAreas = new ArrayList<Camera.Area>();
        this.focusAreas.add(this.focusArea);
        this.setSurfaceTextureListener(this);
    }

    /**
     * Requests autofocus only while the surface exists. A RuntimeException from camera.autoFocus
     * is caught and dropped, so a failed request leaves the preview running.
     */
    public void setAutoFocus(Camera.AutoFocusCallback callback) {
        if (surfaceReady) {
            try {
                camera.autoFocus(callback);
            } catch (RuntimeException ex) {
            }

        }
    }

    /**
     * Opens the camera and starts the preview at once. On failure it posts a CameraErrorRunnable
     * to run later on this view's UI thread, and rethrows a plain Exception carrying only the
     * original message.
     */
    public Camera openCamera(int cameraId) throws Exception {
        try {
            camera = Camera.open(cameraId);
            this.cameraId = cameraId;
            startPreview();
            return camera;
        } catch (Exception ex) {
            post(new CameraErrorRunnable(this));
            throw  new Exception(ex.getMessage());
        }
    }

    /**
     * focusReady is cleared before camera becomes null, so an ACTION_UP arriving afterwards
     * returns before it touches the camera. Does nothing when no camera is open.
     */
    public void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            setIsFocusReady(false);
            camera.release();
            camera = null;
        }
    }

    /**
     * Parameters are configured before the texture is attached and the preview started, and focus
     * is requested last because handleFocus reads the parameters just set. Only the IOException
     * from setPreviewTexture is caught here; other exceptions reach the caller.
     */
    public final void startPreview() {

        try {
            configureCamera();

            camera.setPreviewTexture(surfaceTexture);
            camera.startPreview();
            setIsFocusReady(true);
            handleFocus(camera.getParameters());
        } catch (IOException e) {
            e.printStackTrace();

        }
    }

    public void configureCamera() {
        Camera.Parameters params = camera.getParameters();

        int displayRotation = 0;
        Timber.d("displayRotation: " + displayRotation);

        int cameraAngle;
        switch (displayRotation) {
            case Surface.ROTATION_0:
            case Surface.ROTATION_90:
                cameraAngle = 90;
                break;
            case Surface.ROTATION_180:
                cameraAngle = 180;
                break;
            case Surface.ROTATION_270:
                cameraAngle = 180;
                break;
            default:
                cameraAngle = 0;
                break;
        }
        if (Build.MODEL.equals("Nexus 5X") && cameraId == Camera.CameraInfo.CAMERA_FACING_BACK) {
            cameraAngle = 270;
        }
        displayAngle = cameraAngle;
        camera.setDisplayOrientation(cameraAngle);

        // The target passes the screen's height as width and its width as height, so a 1080x1920
        // screen asks for a 1920x1080 preview.
        List<Camera.Size> rawSupportedSizes = params.getSupportedPreviewSizes();
        Point screenResolution = getScreenSize();
        Timber.d("screenSize: x: " + screenResolution.x + " y: " + screenResolution.y);

        this.previewSize = findBestSize(rawSupportedSizes, screenResolution.y, screenResolution.x);
        params.setPreviewSize(previewSize.width, previewSize.height);
        Timber.d("setPreviewSize width: " + previewSize.width + " height: " + previewSize.height);


        // The picture size is matched to the chosen preview size, so a 1920x1080 preview leads to
        // a 1920x1080 picture or to the closest ratio offered.
        List<Camera.Size> rawSupportedPicSizes = params.getSupportedPictureSizes();
        Size tempPreviewSize = previewSize;
        Timber.d("previewSize: w: " + tempPreviewSize.width + " h: " + tempPreviewSize.height);

        this.pictureSize = findBestSize(rawSupportedPicSizes, tempPreviewSize.width, tempPreviewSize.height);
        params.setPictureSize(pictureSize.width, pictureSize.height);
        Timber.d("setPictureSize: width: " + pictureSize.width + " height: " + pictureSize.height);

        if (params.getSupportedFocusModes().contains(
                Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);

        }

        List<String> flashModes = params.getSupportedFlashModes();
        if (flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
            params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            Timber.d("setFlashMode : FLASH_MODE_OFF");

        }
        camera.setParameters(params);
    }

    public Size getPictureSize() {
        return this.pictureSize;
    }

    public Size getPreviewSize() {
        return this.previewSize;
    }

    /**
     * Adds the navigation bar height to AppUtils' screen height when the platform resource
     * config_showNavigationBar is true. For example, a reported 1080x1794 with a 126-pixel bar
     * becomes 1080x1920. A resource id of 0 leaves the size unchanged.
     */
    public Point getScreenSize() {
        Point outSize = AppUtils.getScreenSize(context);
        Resources resources = context.getResources();

        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean hasNavBar = id > 0 && resources.getBoolean(id);

        if (hasNavBar) {
            int navBarId = resources
                    .getIdentifier("navigation_bar_height", "dimen", "android");
            int height = navBarId > 0 ? resources.getDimensionPixelSize(navBarId) : 0;
            outSize.y = outSize.y + height;
        }

        return outSize;
    }

    public void setIsFocusReady(boolean isFocusReady) {
        this.focusReady = isFocusReady;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width,
                                          int height) {
        Timber.d("onSurfaceTextureAvailable");
        // Surface texture is available; start the preview on it
        this.surfaceTexture = surface;
        this.surfaceReady = true; // surfaceready
        try {
            startPreview();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width,
                                            int height) {

    }

    /**
     * Returning true lets TextureView release the SurfaceTexture itself. The camera is released
     * first, so it stops drawing into that texture.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        Timber.d("onSurfaceTextureDestroyed");

        releaseCamera();
        this.surfaceReady = false; // surface not ready
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        // Invoked every time there's a new Camera preview frame
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                this.touchDown = true;
                this.touchX = event.getX();
                this.touchY = event.getY();
                break;
            // A second finger cancels any pending autofocus and clears touchDown, so lifting the
            // fingers after a pinch does not trigger a tap focus.
            case MotionEvent.ACTION_POINTER_DOWN:
                if (camera != null) {
                    camera.cancelAutoFocus();
                }
                touchDown = false;
                break;
            // Focus is requested on lift, and only when the gesture began with one finger and the
            // preview is running.
            case MotionEvent.ACTION_UP:
                if (!touchDown || !focusReady) {
                    return true;
                }
                handleFocus(camera.getParameters());
                break;
        }

        return true;
    }

}
