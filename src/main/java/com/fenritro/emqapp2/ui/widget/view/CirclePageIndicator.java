/*
 * Draws a row of page dots for a ViewPager. setViewPager records the pager's current item and
 * registers this view as its page-change listener. onPageSelected moves the highlight, and onDraw
 * lays the dots out again from the view's size on every draw. Nothing is drawn until a pager with
 * an adapter is attached, and scroll offsets are ignored, so the highlight jumps between dots.
 */
package com.fenritro.emqapp2.ui.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.fenritro.emqapp.R;

/**
 * One dot per page of the attached ViewPager, centred in the view; the current page's dot is filled
 * with the primary colour.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    public ViewPager viewPager;
    public int currentPage;
    public final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        pagePaint.setColor(ContextCompat.getColor(context, R.color.textColorContent));
        // Unselected dots use the content text colour at alpha 80 out of 255, so they look faded
        // beside the selected dot's full primary colour.
        pagePaint.setAlpha(80);
        selectedPaint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        currentPage = pager.getCurrentItem();
        pager.addOnPageChangeListener(this);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        int count = viewPager.getAdapter().getCount();
        // Dot size follows the height: the radius is a sixth of it and centres sit four radii
        // apart. A 300 by 48 view with 3 pages gets radius 8 and spacing 32. The first centre is
        // at (300 - 64) / 2 = 118, giving dots at 118, 150 and 182, all on y = 24.
        float radius = getHeight() / 6f;
        float spacing = radius * 4;
        float startX = (getWidth() - spacing * (count - 1)) / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(startX + i * spacing, y, radius, i == currentPage ? selectedPaint : pagePaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
