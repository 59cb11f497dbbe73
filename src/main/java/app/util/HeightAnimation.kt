/*
 * Animates a view's height from 0 up to targetHeight, then hands sizing back to the view's
 * content.
 */
package app.util

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation

internal class HeightAnimation(
        private val view: View, private val targetHeight: Int) : Animation() {

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        // On the final frame the height becomes WRAP_CONTENT so the content decides the size.
        // Before that it scales linearly: a target of 400 at time 0.25 gives 100.
        val newHeight: Int = if (interpolatedTime == 1f) {
            ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            (targetHeight * interpolatedTime).toInt()
        }
        view.layoutParams.height = newHeight
        view.requestLayout()
    }

    override fun willChangeBounds(): Boolean {
        // Tells the animation system that the view's bounds change, so the view is laid out again
        // on every frame.
        return true
    }
}
