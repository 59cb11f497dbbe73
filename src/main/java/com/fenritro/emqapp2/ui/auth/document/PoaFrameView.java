/*
 * Image view sized 1.3 times as tall as wide, never taller than the height its parent allows.
 */
package com.fenritro.emqapp2.ui.auth.document;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;



import timber.log.Timber;

public class PoaFrameView extends ImageView {
    public PoaFrameView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        // getWidth and getHeight report the last layout, not this measurement.
        Timber.d(new StringBuilder("onMeasure w: ").append(getWidth()).append(" h: ").append(getHeight()).toString(), new Object[0]);
        // A zero height keeps the size the superclass measured.
        if (measuredHeight == 0) {
            return;
        }
        // Height is 1.3 times the width, capped at the measured height
        int scaledHeight = Math.round(((float) measuredWidth) * 1.3f);
        // For example, a width of 400 gives 520, so 600 available yields 400 by 520 and 500
        // available yields 400 by 500.
        if (scaledHeight > measuredHeight) {
            setMeasuredDimension(measuredWidth, measuredHeight);
        } else {
            setMeasuredDimension(measuredWidth, scaledHeight);
        }
    }
}
