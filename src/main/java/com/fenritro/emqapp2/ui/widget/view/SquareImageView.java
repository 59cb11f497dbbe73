package com.fenritro.emqapp2.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView {
    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Compares the raw measure specs, mode bits included. The measured side picked by that
        // comparison is used for both width and height.
        int width = widthMeasureSpec < heightMeasureSpec ? getMeasuredWidth() : getMeasuredHeight();
        setMeasuredDimension(width, width);
    }
}
