/*
 * Drives a TextView's text size from a running animation.
 */
package app.ui.listeners;

import android.animation.ValueAnimator;
import android.widget.TextView;

public final class FontSizeAnimListener implements ValueAnimator.AnimatorUpdateListener {
    public final TextView view;

    public FontSizeAnimListener(TextView textView) {
        this.view = textView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so values are pixels; the animator must produce
        // Float values or the cast throws.
        this.view.setTextSize(0, ((Float) valueAnimator.getAnimatedValue()).floatValue());
    }
}
