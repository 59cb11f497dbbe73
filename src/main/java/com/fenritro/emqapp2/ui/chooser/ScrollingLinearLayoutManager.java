/*
 * Lays items out in a vertical, non-reversed list and replaces the default smooth scroll with one
 * that moves at a fixed physical speed and stops with the target item aligned to the top edge.
 * Each call builds a new scroller, points it at the requested position and hands it to the layout
 * manager to run.
 */
package com.fenritro.emqapp2.ui.chooser;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class ScrollingLinearLayoutManager extends LinearLayoutManager {
    public Context context;

    public ScrollingLinearLayoutManager(Context context) {
        super(context, RecyclerView.VERTICAL, false);
        this.context = context;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State __, int position) {
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(this.context) {

            // Calculate the speed per pixel
            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // The result is milliseconds per pixel, so one inch takes 100 ms on any screen; at
                // 480 dpi a pixel takes about 0.21 ms.
                return 100f / (float) displayMetrics.densityDpi;
            }


            // Direction in which to scroll towards the target position
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return ScrollingLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            public int getVerticalSnapPreference() {
                // -1 is the value of LinearSmoothScroller.SNAP_TO_START.
                return -1; // snap the target view to the start
            }
        };

        smoothScroller.setTargetPosition(position);

        startSmoothScroll(smoothScroller);
    }
}
