package app.kyc.collect

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

internal class KeyboardAnimationEndListener(val form: PersonalInfoFragment) : AnimatorListenerAdapter() {
    /**
     * Once the spacer has its final height, the form is scrolled to its end so the button shows
     * above the keyboard. A collapsed spacer leaves the scroll position alone.
     */
    override fun onAnimationEnd(animation: Animator) {
        if (form.buttonDummyView.layoutParams.height > 0) {
            form.scrollContainer.apply {
                smoothScrollTo(0, getChildAt(0).bottom)
            }
        }
    }
}
