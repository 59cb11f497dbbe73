/*
 * Click listener that toggles the parent's step layout. A visible layout collapses from its
 * measured height. A hidden layout is measured, shown and grown from 1 px to its full height. Both
 * directions take one millisecond per dp of height.
 */
package app.transaction.payment.store

import android.view.View
import android.widget.LinearLayout
import app.util.CollapseAnimation
import app.util.HeightAnimation
import com.fenritro.emqapp.R

class StepToggleClickListener(private val parent: FamilyMartPaymentView) : View.OnClickListener {
    override fun onClick(view: View) {
        val stepLayout = parent.findViewById<LinearLayout>(R.id.stepLayout)
        // Any visibility other than VISIBLE, including INVISIBLE, takes the expand path.
        if (stepLayout.visibility == View.VISIBLE) {
            parent.findViewById<LinearLayout>(R.id.stepLayout).apply {
                val targetHeight = measuredHeight
                val animation = CollapseAnimation(this, targetHeight).apply {
                    duration = (targetHeight / context.resources.displayMetrics.density).toLong()
                }
                startAnimation(animation)
            }
        } else {
            parent.findViewById<LinearLayout>(R.id.stepLayout).apply {
                val container = this.parent as View
                // A hidden view has no current measurement, so it is measured at the parent's
                // inner width with unlimited height to find its natural height.
                measure(
                    View.MeasureSpec.makeMeasureSpec(container.width - container.paddingLeft - container.paddingRight, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                val targetHeight = measuredHeight
                // The view starts at 1 px before it becomes visible, so the animation grows it
                // from almost nothing instead of showing it at full size first.
                layoutParams.height = 1
                visibility = View.VISIBLE
                val animation = HeightAnimation(this, targetHeight).apply {
                    // For example, a 400 px layout at density 2.5 animates for 160 ms.
                    duration = (targetHeight / context.resources.displayMetrics.density).toLong()
                }
                startAnimation(animation)
            }
        }
    }
}
