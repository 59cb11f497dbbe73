/*
 * Drives a TextView's right padding from a running animation.
 */
package app.ui.listeners;

import android.animation.ValueAnimator;
import android.widget.TextView;

public final class RightPaddingAnimListener implements ValueAnimator.AnimatorUpdateListener {
    public final TextView view;

    public RightPaddingAnimListener(TextView textView) {
        this.view = textView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The other three sides are set to 0 on each frame; the animated values must be Integer,
        // or the cast throws.
        this.view.setPadding(0, 0, ((Integer) valueAnimator.getAnimatedValue()).intValue(), 0);
    }
}
