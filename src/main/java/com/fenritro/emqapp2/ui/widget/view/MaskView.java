/*
 * Covers the view with the black_alpha50 color except for one hole set by setMaskArea. onMeasure
 * builds an offscreen bitmap of the measured size along with the paints; onDraw fills that bitmap,
 * cuts a rounded rectangle (shape 0) or a circle (shape 1) from it, and draws it over the canvas.
 * Any other shape leaves no hole.
 */
package com.fenritro.emqapp2.ui.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.EmqApplication;

import timber.log.Timber;

public class MaskView extends View {
    public Paint clearPaint;
    public Paint bitmapPaint;
    public Bitmap maskBitmap;
    public Canvas maskCanvas;
    public int shape;
    /**
     * Top-left corner of the hole in view coordinates; setMaskArea reads it for logging, so it
     * must not be null.
     */
    public Point startPoint;
    public int width;
    public int height;
    public float cornerRadius;

    public MaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaskArea(int shape, Point startPoint, int width, int height) {
        this.shape = shape;
        this.startPoint = startPoint;
        this.width = width;
        this.height = height;

        Timber.d("startPoint: " + startPoint.x + " " + startPoint.y + " width: " + width + " height: " + height, new Object[0]);

        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Returns before using maskBitmap or startPoint, so until setMaskArea gives a nonzero size
        // the view draws nothing of its own.
        if (width == 0 || height == 0) {
            return;
        }
        // CLEAR zeroes the pixels it draws over, so the hole is punched into the offscreen bitmap
        // rather than into the view's canvas; eraseColor wipes the previous frame's overlay and
        // hole first.
        maskCanvas = new Canvas(maskBitmap);
        maskBitmap.eraseColor(Color.TRANSPARENT);
        maskCanvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), bitmapPaint);
        if (shape == 0) {
            RectF roundedRect = new RectF();
            roundedRect.left = startPoint.x;
            roundedRect.top = startPoint.y;
            roundedRect.right = startPoint.x + width;
            roundedRect.bottom = startPoint.y + height;
            maskCanvas.drawRoundRect(roundedRect, cornerRadius, cornerRadius, clearPaint);
        } else if (shape == 1) {
            // The diameter is width and height is ignored: start (100, 200) with width 80 gives
            // center (140, 240) and radius 40; integer halving makes width 81 give the same
            // result.
            float centerx = startPoint.x + width / 2;
            float centery = startPoint.y + width / 2;
            maskCanvas.drawCircle(centerx, centery, width / 2, clearPaint);
        }
        canvas.drawBitmap(maskBitmap, 0, 0, bitmapPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Recreated on every measure pass so the bitmap matches the view size that onDraw fills.
        maskBitmap = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        bitmapPaint = new Paint();
        bitmapPaint.setColor(ContextCompat.getColor(EmqApplication.instance.getBaseContext(), R.color.black_alpha50));
        clearPaint = new Paint();
        clearPaint.setColor(Color.TRANSPARENT);
        clearPaint.setStyle(Paint.Style.FILL);
        clearPaint.setAlpha(255);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        clearPaint.setAntiAlias(true);
        cornerRadius = EmqApplication.instance.getBaseContext().getResources().getDimensionPixelSize(R.dimen.document_frame_radius);
    }
}
