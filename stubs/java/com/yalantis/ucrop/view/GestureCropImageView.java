// Stand-in for uCrop's crop image view (not served with AndroidX here): only the members this app
// calls. It crops the shown picture to the overlay's frame and writes it to the output Uri.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import com.yalantis.ucrop.callback.BitmapCropCallback;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Crops the loaded bitmap to the part under the overlay's frame, shrinks it to the maximum result
 * size and compresses it to the output Uri; unlike uCrop, it has no touch gestures, so the rotate
 * flag changes nothing, and cropping and writing run on the calling thread with only the callback
 * posted to the main thread.
 */
public class GestureCropImageView extends TransformImageView {
    private float targetAspectRatio;
    private int maxResultImageSizeX;
    private int maxResultImageSizeY;
    private boolean rotateEnabled = true;
    private boolean imageToWrapCropBounds = true;
    OverlayView overlayView;

    public GestureCropImageView(Context context) {
        this(context, null);
    }

    public GestureCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Width over height of the crop frame; 0 keeps the picture's own ratio. */
    public void setTargetAspectRatio(float targetAspectRatio) {
        this.targetAspectRatio = targetAspectRatio;
        if (overlayView != null) {
            overlayView.setTargetAspectRatio(targetAspectRatio);
        }
    }

    public float getTargetAspectRatio() {
        return targetAspectRatio;
    }

    public void setMaxResultImageSizeX(int maxResultImageSizeX) {
        this.maxResultImageSizeX = maxResultImageSizeX;
    }

    public void setMaxResultImageSizeY(int maxResultImageSizeY) {
        this.maxResultImageSizeY = maxResultImageSizeY;
    }

    public void setRotateEnabled(boolean rotateEnabled) {
        this.rotateEnabled = rotateEnabled;
    }

    public boolean isRotateEnabled() {
        return rotateEnabled;
    }

    /**
     * Only stores the flag, which nothing reads; uCrop's version moves and scales the picture to
     * cover the crop frame.
     */
    public void setImageToWrapCropBounds(boolean imageToWrapCropBounds) {
        this.imageToWrapCropBounds = imageToWrapCropBounds;
    }

    /** The part of the picture, in its own pixels, that lies under the crop frame. */
    RectF cropRectInImage() {
        RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF frame = overlayView == null ? null : overlayView.getCropViewRect();
        if (frame != null && !frame.isEmpty() && getWidth() > 0 && getHeight() > 0) {
            Matrix inverse = new Matrix();
            if (getImageMatrix().invert(inverse)) {
                RectF mapped = new RectF(frame);
                mapped.offset(-getPaddingLeft(), -getPaddingTop());
                inverse.mapRect(mapped);
                if (mapped.intersect(image)) {
                    return mapped;
                }
            }
        }
        // Not laid out: the largest centred rectangle of the target ratio.
        RectF rect = new RectF(image);
        if (targetAspectRatio > 0) {
            float width = image.width();
            float height = width / targetAspectRatio;
            if (height > image.height()) {
                height = image.height();
                width = height * targetAspectRatio;
            }
            rect.set(image.centerX() - width / 2, image.centerY() - height / 2,
                    image.centerX() + width / 2, image.centerY() + height / 2);
        }
        return rect;
    }

    public void cropAndSaveImage(Bitmap.CompressFormat format, int quality, final BitmapCropCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        try {
            if (bitmap == null || imageOutputUri == null) {
                throw new IllegalStateException("No image loaded");
            }
            RectF crop = cropRectInImage();
            final int left = Math.round(crop.left);
            final int top = Math.round(crop.top);
            int width = Math.max(1, Math.min(Math.round(crop.width()), bitmap.getWidth() - left));
            int height = Math.max(1, Math.min(Math.round(crop.height()), bitmap.getHeight() - top));
            Bitmap result = Bitmap.createBitmap(bitmap, left, top, width, height);
            float scale = 1f;
            if (maxResultImageSizeX > 0 && width > maxResultImageSizeX) {
                scale = Math.min(scale, (float) maxResultImageSizeX / width);
            }
            if (maxResultImageSizeY > 0 && height > maxResultImageSizeY) {
                scale = Math.min(scale, (float) maxResultImageSizeY / height);
            }
            if (scale < 1f) {
                result = Bitmap.createScaledBitmap(result, Math.max(1, Math.round(width * scale)),
                        Math.max(1, Math.round(height * scale)), true);
            }
            try (OutputStream out = getContext().getContentResolver().openOutputStream(imageOutputUri)) {
                if (out == null || !result.compress(format, quality, out)) {
                    throw new IOException("Cannot write " + imageOutputUri);
                }
            }
            final int resultWidth = result.getWidth();
            final int resultHeight = result.getHeight();
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onBitmapCropped(imageOutputUri, left, top, resultWidth, resultHeight);
                }
            });
        } catch (final Exception e) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onCropFailure(e);
                }
            });
        }
    }
}
