// Stand-in for PatternLockView (not served here): only the members this app calls. A 3x3 grid of
// dots; dragging across them builds the pattern that the listeners receive.
package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.andrognito.patternlockview.listener.PatternLockViewListener;

import java.util.ArrayList;
import java.util.List;

public class PatternLockView extends View {
    public static final class PatternViewMode {
        public static final int CORRECT = 0;
        public static final int AUTO_DRAW = 1;
        public static final int WRONG = 2;

        private PatternViewMode() {
        }
    }

    /**
     * Fixed at 3 in this stub, whereas the library reads the dot count from its dotCount XML
     * attribute, so every index here assumes a 3x3 grid.
     */
    private final int dotCount = 3;
    private final List<PatternLockViewListener> listeners = new ArrayList<>();
    private final List<Dot> pattern = new ArrayList<>();
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int viewMode = PatternViewMode.CORRECT;

    public PatternLockView(Context context) {
        this(context, null);
    }

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeWidth(8f);
    }

    public int getDotCount() {
        return dotCount;
    }

    public List<Dot> getPattern() {
        return new ArrayList<>(pattern);
    }

    public void addPatternLockListener(PatternLockViewListener listener) {
        listeners.add(listener);
    }

    public void removePatternLockListener(PatternLockViewListener listener) {
        listeners.remove(listener);
    }

    public void setViewMode(int mode) {
        this.viewMode = mode;
        invalidate();
    }

    public int getPatternViewMode() {
        return viewMode;
    }

    public void clearPattern() {
        pattern.clear();
        viewMode = PatternViewMode.CORRECT;
        invalidate();
        for (PatternLockViewListener listener : new ArrayList<>(listeners)) {
            listener.onCleared();
        }
    }

    private Dot dotAt(float x, float y) {
        float cellWidth = (float) getWidth() / dotCount;
        float cellHeight = (float) getHeight() / dotCount;
        if (cellWidth <= 0 || cellHeight <= 0) {
            return null;
        }
        int column = (int) (x / cellWidth);
        int row = (int) (y / cellHeight);
        if (row < 0 || column < 0 || row >= dotCount || column >= dotCount) {
            return null;
        }
        // Only the inner part of a cell catches the finger, so diagonal moves skip neighbours.
        float dx = x - (column + 0.5f) * cellWidth;
        float dy = y - (row + 0.5f) * cellHeight;
        float radius = Math.min(cellWidth, cellHeight) * 0.35f;
        return dx * dx + dy * dy <= radius * radius ? new Dot(row, column) : null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pattern.clear();
                viewMode = PatternViewMode.CORRECT;
                for (PatternLockViewListener listener : new ArrayList<>(listeners)) {
                    listener.onStarted();
                }
                addDot(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getHistorySize(); i++) {
                    addDot(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                addDot(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                addDot(event.getX(), event.getY());
                if (!pattern.isEmpty()) {
                    List<Dot> done = new ArrayList<>(pattern);
                    for (PatternLockViewListener listener : new ArrayList<>(listeners)) {
                        listener.onComplete(done);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Adds only the dot under the finger. The library's view also fills in a dot skipped on a
     * straight line between two chosen dots, as Android's lock screen does; this stub never does
     * that.
     */
    private void addDot(float x, float y) {
        Dot dot = dotAt(x, y);
        if (dot == null || pattern.contains(dot)) {
            return;
        }
        pattern.add(dot);
        invalidate();
        List<Dot> progress = new ArrayList<>(pattern);
        for (PatternLockViewListener listener : new ArrayList<>(listeners)) {
            listener.onProgress(progress);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellWidth = (float) getWidth() / dotCount;
        float cellHeight = (float) getHeight() / dotCount;
        int color = viewMode == PatternViewMode.WRONG ? Color.RED : Color.DKGRAY;
        dotPaint.setColor(color);
        pathPaint.setColor(color);
        float radius = Math.min(cellWidth, cellHeight) * 0.08f;
        for (int row = 0; row < dotCount; row++) {
            for (int column = 0; column < dotCount; column++) {
                canvas.drawCircle((column + 0.5f) * cellWidth, (row + 0.5f) * cellHeight, radius, dotPaint);
            }
        }
        for (int i = 1; i < pattern.size(); i++) {
            Dot from = pattern.get(i - 1);
            Dot to = pattern.get(i);
            canvas.drawLine((from.getColumn() + 0.5f) * cellWidth, (from.getRow() + 0.5f) * cellHeight,
                    (to.getColumn() + 0.5f) * cellWidth, (to.getRow() + 0.5f) * cellHeight, pathPaint);
        }
    }

    public static class Dot {
        private final int row;
        private final int column;

        public Dot(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        public int getId() {
            return row * 3 + column;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Dot && ((Dot) other).row == row && ((Dot) other).column == column;
        }

        @Override
        public int hashCode() {
            return row * 31 + column;
        }

        @Override
        public String toString() {
            return "(Row = " + row + ", Col = " + column + ")";
        }
    }
}
