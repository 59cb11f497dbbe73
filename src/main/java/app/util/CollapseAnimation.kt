/*
 * Shrinks a view's height from targetHeight to zero over the animation, then hides it.
 */
package app.util

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation

class CollapseAnimation(private val view: View, private val targetHeight: Int) : Animation() {

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        if (interpolatedTime == 1f) {
            view.visibility = View.GONE
        } else {
            // For example, targetHeight 200 at time 0.25 gives 200 - 50 = 150; the last frame sets
            // GONE instead of height 0.
            val newHeight = targetHeight - (targetHeight * interpolatedTime).toInt()
            view.layoutParams.height = newHeight
            view.requestLayout()
        }
    }

    override fun willChangeBounds(): Boolean {
        return true
    }
}
