package app.kyc.collect

import android.animation.ValueAnimator
import android.widget.LinearLayout

internal class ButtonExpandListener(val form: PersonalInfoFragment):
    ValueAnimator.AnimatorUpdateListener {
    /**
     * Needs an Int animator. Each frame sets the dummy view's height to the animated value and
     * keeps its current width.
     */
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        val value = valueAnimator.animatedValue as Int
        form.buttonDummyView.layoutParams = LinearLayout.LayoutParams(
            form.buttonDummyView.width, value)

        // Scroll down so the button stays visible
        form.scrollContainer.apply {
            // Scroll by the height of the first child
            smoothScrollBy(0, getChildAt(0)
                .height)
        }
    }
}
