/*
 * Click handler that toggles the step section of an IbonPaymentView. A visible section is
 * collapsed, and any other state is measured and then expanded from a one-pixel height.
 */
package app.transaction.payment.store

import android.view.View
import android.view.animation.Animation
import android.widget.LinearLayout
import app.util.CollapseAnimation
import app.util.HeightAnimation
import com.fenritro.emqapp.R

internal class ShowStepClickListener(val payment: IbonPaymentView) : View.OnClickListener {

    override fun onClick(view: View) {
        val stepWrapper = payment.getCachedView(R.id.stepLayout) as LinearLayout
        val animation: Animation
        // Only VISIBLE counts as shown, so GONE and INVISIBLE both take the expand path.
        if (stepWrapper.visibility == View.VISIBLE) {
            payment.run {
                val stepWrapper = getCachedView(R.id.stepLayout) as LinearLayout
                val heightSize = stepWrapper.measuredHeight
                animation = CollapseAnimation(stepWrapper, heightSize).apply {
                    duration = (heightSize / stepWrapper.context.resources.displayMetrics.density).toLong()
                }
                stepWrapper.startAnimation(animation)
            }
        } else {
            payment.run {
                val stepWrapper = getCachedView(R.id.stepLayout) as LinearLayout
                val container = stepWrapper.parent as View
                // Measures at the parent's inner width with unbounded height, which gives the full
                // content height before the section is shown.
                val widthSpec = View.MeasureSpec.makeMeasureSpec(container.width - container.paddingLeft - container.paddingRight, View.MeasureSpec.EXACTLY)
                stepWrapper.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                val heightSize = stepWrapper.measuredHeight
                // The height is set to one pixel before the section becomes visible, so the
                // expansion starts from that height rather than from its previous size.
                stepWrapper.layoutParams.height = 1
                stepWrapper.visibility = View.VISIBLE

                animation = HeightAnimation(stepWrapper, heightSize).apply {
                    // Same rule as the collapse: the duration in milliseconds equals the target
                    // height in dp.
                    duration = (heightSize / stepWrapper.context.resources.displayMetrics.density).toLong()
                }
                stepWrapper.startAnimation(animation)
            }
        }
    }
}
