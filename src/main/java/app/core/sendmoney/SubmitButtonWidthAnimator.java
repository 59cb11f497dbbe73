/*
 * Update listener that copies the animator's current integer value into the submit button's width
 * on every frame.
 */
package app.core.sendmoney;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.fenritro.emqapp2.ui.sendmoney.ConfirmationFragment;

/**
 * Applies each animated width to the submit button.
 */
public final class SubmitButtonWidthAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final ConfirmationFragment fragment;
    public final ValueAnimator animator;

    public SubmitButtonWidthAnimator(ConfirmationFragment fragment, ValueAnimator animator) {
        this.fragment = fragment;
        this.animator = animator;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        ViewGroup.LayoutParams params = fragment.submitBtn.getLayoutParams();
        // Reads the stored animator, not the callback argument. Its value must be an Integer, for
        // example from ValueAnimator.ofInt, or the cast throws.
        params.width = (Integer) animator.getAnimatedValue();
        // Setting the params again is what makes the new width take effect in a layout pass.
        fragment.submitBtn.setLayoutParams(params);
    }
}
