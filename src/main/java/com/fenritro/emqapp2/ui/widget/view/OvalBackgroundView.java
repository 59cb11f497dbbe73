/*
 * Paints a solid background and three concentric filled circles whose center and radii all scale
 * with the view's width.
 */
package com.fenritro.emqapp2.ui.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.fenritro.emqapp.R;

public class OvalBackgroundView extends View {

    public final int innerColor;
    public final int middleColor;
    public final int outerColor;
    public final int bgColor;
    public Paint paint;

    public OvalBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);

        bgColor = ContextCompat.getColor(context, R.color.bg_oval_color_bg);
        innerColor = ContextCompat.getColor(context, R.color.bg_oval_color_front_inner);
        middleColor = ContextCompat.getColor(context, R.color.bg_oval_color_front_middle);
        outerColor = ContextCompat.getColor(context, R.color.bg_oval_color_front_outer);
    }

    @Override
    public void onDraw(Canvas canvas) {
        int containerWidth = getWidth();
        int containerHeight = getHeight();

        Point topCornerCircleCenter = new Point();
        // The center sits one eighth of the width across and 1.4 widths down: width 400 gives
        // center (50, 560) and radii 460, 340 and 180, so the circles' tops sit at y 100, 220 and
        // 380, and for a view shorter than 560 the center lies below it.
        topCornerCircleCenter.x = containerWidth / 8;
        topCornerCircleCenter.y = (int) (containerWidth * 1.4f);

        // A fresh anti-aliased paint on each draw, reused for all four shapes by changing its
        // color.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        paint.setColor(bgColor);
        canvas.drawRect(0, 0, containerWidth, containerHeight, paint);

        // Drawn largest first, since each smaller circle is painted over the middle of the
        // previous one.
        paint.setColor(outerColor);
        canvas.drawCircle(topCornerCircleCenter.x, topCornerCircleCenter.y, containerWidth * 1.15f, paint);

        paint.setColor(middleColor);
        canvas.drawCircle(topCornerCircleCenter.x, topCornerCircleCenter.y, containerWidth * 0.85f, paint);

        paint.setColor(innerColor);
        canvas.drawCircle(topCornerCircleCenter.x, topCornerCircleCenter.y, containerWidth * 0.45f, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
