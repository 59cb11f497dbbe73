/*
 * Click handler that always collapses the step section of an IbonPaymentView, whatever its current
 * visibility.
 */
package app.transaction.payment.store

import android.view.View
import android.widget.LinearLayout
import app.util.CollapseAnimation
import com.fenritro.emqapp.R

internal class HideStepClickListener(val payment: IbonPaymentView) : View.OnClickListener {

    override fun onClick(view: View) {
        payment.run {
            val stepWrapper = getCachedView(R.id.stepLayout) as LinearLayout
            val heightSize = stepWrapper.measuredHeight
            val animation = CollapseAnimation(stepWrapper, heightSize).apply {
                // The duration in milliseconds equals the height in dp: 300 px at density 2.0
                // gives 150 ms.
                duration = (heightSize / stepWrapper.context.resources.displayMetrics.density).toLong()
            }
            stepWrapper.startAnimation(animation)
        }
    }
}
