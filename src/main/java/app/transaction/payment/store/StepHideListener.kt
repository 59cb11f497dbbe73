/*
 * Collapses stepLayout of the HiLifePaymentView on every click, starting from its last measured
 * height, without checking its current visibility.
 */
package app.transaction.payment.store

import android.view.View
import android.widget.LinearLayout
import app.util.CollapseAnimation
import com.fenritro.emqapp.R

class StepHideListener(val fragment: HiLifePaymentView) : View.OnClickListener {
    override fun onClick(v: View?) {
        // view currently shown, perform collapse animation
        val collapseTarget = fragment.findCachedView(R.id.stepLayout) as LinearLayout
        val initialHeight = collapseTarget.measuredHeight
        val anim = CollapseAnimation(collapseTarget, initialHeight)
        // One millisecond per dp: 300 px at density 2.0 gives 150 ms, and a zero height gives
        // zero.
        anim.duration = (initialHeight / collapseTarget.context.resources.displayMetrics.density).toLong()
        collapseTarget.startAnimation(anim)
    }
}
