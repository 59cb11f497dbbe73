/*
 * Animates a TextView's text size frame by frame.
 */
package app.ui.listeners;

import android.animation.ValueAnimator;
import android.widget.TextView;

public final class TextSizeAnimListener implements ValueAnimator.AnimatorUpdateListener {
    public final TextView view;

    public TextSizeAnimListener(TextView textView) {
        this.view = textView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Size unit 0 means pixels; a non-Float animated value makes the cast throw.
        this.view.setTextSize(0, ((Float) valueAnimator.getAnimatedValue()).floatValue());
    }
}
