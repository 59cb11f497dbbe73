/*
 * Drives a TextView's right padding from a running animation.
 */
package app.ui.listeners;

import android.animation.ValueAnimator;
import android.widget.TextView;

public final class PaddingAnimListener implements ValueAnimator.AnimatorUpdateListener {
    public final TextView view;

    public PaddingAnimListener(TextView textView) {
        this.view = textView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The left, top and bottom padding are reset to 0 on each frame; the animator must produce
        // Integer values.
        this.view.setPadding(0, 0, ((Integer) valueAnimator.getAnimatedValue()).intValue(), 0);
    }
}
