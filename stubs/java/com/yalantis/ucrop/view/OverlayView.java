// Stand-in for uCrop's crop frame overlay (not served with AndroidX here): only the members this app
// calls. It dims what lies outside the crop frame and draws the frame.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;

import com.yalantis.ucrop.callback.OverlayViewChangeListener;

/**
 * Centres a crop frame of the target ratio inside the padded view on each layout or setting change
 * and tells the listener. It then dims everything outside the frame or its inscribed circle and
 * draws a 3 by 3 grid and the border. Unlike uCrop, the frame cannot be dragged or resized by
 * touch.
 */
public class OverlayView extends View {
    private final RectF cropViewRect = new RectF();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int dimmedColor = 0x8C000000;
    private float targetAspectRatio;
    private boolean frameFitView;
    private boolean circleDimmedLayer;
    private boolean showCropGrid = true;
    private OverlayViewChangeListener frameRectListener;

    public OverlayView(Context context) {
        this(context, null);
    }

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2f);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(0x80FFFFFF);
        gridPaint.setStrokeWidth(1f);
    }

    public RectF getCropViewRect() {
        return cropViewRect;
    }

    public void setShowCropGrid(boolean show) {
        this.showCropGrid = show;
        invalidate();
    }

    public void setCropFrameColor(int color) {
        framePaint.setColor(color);
        invalidate();
    }

    public void setCropFrameStrokeWidth(int width) {
        framePaint.setStrokeWidth(width);
        invalidate();
    }

    public void setDimmedColor(int color) {
        this.dimmedColor = color;
        invalidate();
    }

    public void setCircleDimmedLayer(boolean circle) {
        this.circleDimmedLayer = circle;
        invalidate();
    }

    /** True makes the frame cover the whole view, whatever the ratio. */
    public void setFrameFitView(boolean fit) {
        this.frameFitView = fit;
        updateFrame();
    }

    public void setFrameRectListener(OverlayViewChangeListener listener) {
        this.frameRectListener = listener;
    }

    public void setTargetAspectRatio(float targetAspectRatio) {
        this.targetAspectRatio = targetAspectRatio;
        updateFrame();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateFrame();
    }

    private void updateFrame() {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float frameWidth = width;
        float frameHeight = height;
        if (!frameFitView && targetAspectRatio > 0) {
            frameHeight = frameWidth / targetAspectRatio;
            if (frameHeight > height) {
                frameHeight = height;
                frameWidth = frameHeight * targetAspectRatio;
            }
        }
        float left = getPaddingLeft() + (width - frameWidth) / 2;
        float top = getPaddingTop() + (height - frameHeight) / 2;
        cropViewRect.set(left, top, left + frameWidth, top + frameHeight);
        if (frameRectListener != null) {
            frameRectListener.onCropRectUpdated(new RectF(cropViewRect));
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cropViewRect.isEmpty()) {
            return;
        }
        canvas.save();
        Path hole = new Path();
        if (circleDimmedLayer) {
            hole.addCircle(cropViewRect.centerX(), cropViewRect.centerY(),
                    Math.min(cropViewRect.width(), cropViewRect.height()) / 2, Path.Direction.CW);
        } else {
            hole.addRect(cropViewRect, Path.Direction.CW);
        }
        canvas.clipPath(hole, Region.Op.DIFFERENCE);
        canvas.drawColor(dimmedColor);
        canvas.restore();
        if (showCropGrid) {
            for (int i = 1; i < 3; i++) {
                float x = cropViewRect.left + cropViewRect.width() * i / 3;
                float y = cropViewRect.top + cropViewRect.height() * i / 3;
                canvas.drawLine(x, cropViewRect.top, x, cropViewRect.bottom, gridPaint);
                canvas.drawLine(cropViewRect.left, y, cropViewRect.right, y, gridPaint);
            }
        }
        canvas.drawRect(cropViewRect, framePaint);
    }
}
