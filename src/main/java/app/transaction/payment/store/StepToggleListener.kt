/*
 * Opens or closes stepLayout of the HiLifePaymentView depending on its visibility. Height is
 * animated over one millisecond per dp, so 480 px at density 3.0 gives 160 ms.
 */
package app.transaction.payment.store

import android.view.View
import android.widget.LinearLayout
import app.util.CollapseAnimation
import app.util.HeightAnimation
import com.fenritro.emqapp.R

class StepToggleListener(val fragment: HiLifePaymentView) : View.OnClickListener {
    override fun onClick(v: View?) {
        // toggle open/close
        val oldViewVisibility = (fragment.findCachedView(R.id.stepLayout) as LinearLayout).visibility
        // Only VISIBLE collapses; INVISIBLE and GONE both take the expand branch.
        if (oldViewVisibility == View.VISIBLE) {
            // view currently shown, perform collapse animation
            val collapseTarget = fragment.findCachedView(R.id.stepLayout) as LinearLayout
            val initialHeight = collapseTarget.measuredHeight
            val anim = CollapseAnimation(collapseTarget, initialHeight)
            anim.duration = (initialHeight / collapseTarget.context.resources.displayMetrics.density).toLong()
            collapseTarget.startAnimation(anim)
        } else {
            // view hidden, perform expand animation
            val expandTarget = fragment.findCachedView(R.id.stepLayout) as LinearLayout
            val container = expandTarget.parent as View
            // Measures at the parent's inner width with unbounded height, so measuredHeight is the
            // full content height even while the view is hidden.
            expandTarget.measure(View.MeasureSpec.makeMeasureSpec(container.width - container.paddingLeft - container.paddingRight, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            val targetHeight = expandTarget.measuredHeight
            // Starts at one pixel so the view does not show at full height before the animation's
            // first frame.
            expandTarget.layoutParams.height = 1
            expandTarget.visibility = View.VISIBLE
            val anim = HeightAnimation(expandTarget, targetHeight)
            anim.duration = (targetHeight / expandTarget.context.resources.displayMetrics.density).toLong()
            expandTarget.startAnimation(anim)
        }
    }
}
