/*
 * Image view whose height is always one and a half times its measured width, whatever height the
 * layout asks for.
 */
package com.fenritro.emqapp2.ui.auth.document;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class IdFrameView extends ImageView {
    public IdFrameView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = getMeasuredWidth();
        // For example, a width of 401 gives round(601.5) = 602.
        setMeasuredDimension(measuredWidth, Math.round(((float) measuredWidth) * 1.5f));
    }
}
