// Stand-in for Android-SpinKit's ThreeBounce spinner (not served here): only the members this app
// calls. Three dots grow and shrink one after another while it runs.
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * Extends Drawable directly and animates by rescheduling itself every 16 ms. SpinKit's ThreeBounce
 * is instead a SpriteContainer of three child sprites driven by ValueAnimators.
 */
public class ThreeBounce extends Drawable implements Animatable, Runnable {
    private static final long PERIOD_MS = 1400L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean running;
    private long startTime;

    public ThreeBounce() {
        paint.setColor(Color.WHITE);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float slot = bounds.width() / 3f;
        float maxRadius = Math.min(slot, bounds.height()) / 2f;
        long elapsed = running ? SystemClock.uptimeMillis() - startTime : 0L;
        for (int i = 0; i < 3; i++) {
            // Each dot lags the one before by a sixth of the period.
            float phase = ((elapsed + PERIOD_MS - i * PERIOD_MS / 6) % PERIOD_MS) / (float) PERIOD_MS;
            float scale = phase < 0.4f ? phase / 0.4f : phase < 0.8f ? (0.8f - phase) / 0.4f : 0f;
            canvas.drawCircle(bounds.left + slot * (i + 0.5f), bounds.exactCenterY(), maxRadius * scale, paint);
        }
    }

    @Override
    public void start() {
        if (!running) {
            running = true;
            startTime = SystemClock.uptimeMillis();
            scheduleSelf(this, SystemClock.uptimeMillis() + 16);
        }
    }

    @Override
    public void stop() {
        running = false;
        unscheduleSelf(this);
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void run() {
        invalidateSelf();
        if (running) {
            scheduleSelf(this, SystemClock.uptimeMillis() + 16);
        }
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        boolean changed = super.setVisible(visible, restart);
        if (visible) {
            start();
        } else {
            stop();
        }
        return changed;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
