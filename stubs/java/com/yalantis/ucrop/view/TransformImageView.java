// Stand-in for uCrop's image view (not served with AndroidX here): only the members this app calls.
// It loads the picture from a Uri, scaled down to fit in memory, and shows it centred.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class TransformImageView extends ImageView {
    /**
     * Fixed here; uCrop derives its cap from the screen and texture limits.
     */
    private static final int MAX_LOADED_SIDE = 4096;

    protected TransformImageListener transformImageListener;
    protected Bitmap bitmap;
    protected Uri imageInputUri;
    protected Uri imageOutputUri;

    public TransformImageView(Context context) {
        this(context, null);
    }

    public TransformImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // uCrop uses MATRIX and moves the picture itself; this stub only centres it.
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setTransformImageListener(TransformImageListener listener) {
        this.transformImageListener = listener;
    }

    public Uri getImageInputUri() {
        return imageInputUri;
    }

    public Uri getImageOutputUri() {
        return imageOutputUri;
    }

    /** Loads the picture; the cropped result is written to outputUri later. */
    public void setImageUri(Uri imageUri, Uri outputUri) throws Exception {
        imageInputUri = imageUri;
        imageOutputUri = outputUri;
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            // Decodes on the caller's thread and rethrows failures; uCrop loads in the background
            // and reports only through the listener.
            try (InputStream in = getContext().getContentResolver().openInputStream(imageUri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_LOADED_SIDE) {
                options.inSampleSize *= 2;
            }
            Bitmap loaded;
            try (InputStream in = getContext().getContentResolver().openInputStream(imageUri)) {
                loaded = BitmapFactory.decodeStream(in, null, options);
            }
            if (loaded == null) {
                throw new IOException("Cannot decode image " + imageUri);
            }
            bitmap = loaded;
            setImageBitmap(loaded);
        } catch (Exception e) {
            if (transformImageListener != null) {
                transformImageListener.onLoadFailure(e);
            }
            throw e;
        }
        if (transformImageListener != null) {
            transformImageListener.onLoadComplete();
        }
    }

    public interface TransformImageListener {
        void onLoadComplete();

        void onLoadFailure(Exception e);

        void onRotate(float currentAngle);

        void onScale(float currentScale);
    }
}
