/*
 * Click listener that collapses the parent's step layout from its current measured height. The
 * duration is one millisecond per dp, so 300 px at density 2 takes 150 ms. It never expands the
 * layout.
 */
package app.transaction.payment.store

import android.view.View
import android.widget.LinearLayout
import app.util.CollapseAnimation
import com.fenritro.emqapp.R

class StepExpandClickListener(private val parent: FamilyMartPaymentView) : View.OnClickListener {
    override fun onClick(view: View) {
        parent.findViewById<LinearLayout>(R.id.stepLayout).apply {
            val targetHeight = measuredHeight
            val animation = CollapseAnimation(this, targetHeight).apply {
                duration = (targetHeight / context.resources.displayMetrics.density).toLong()
            }
            startAnimation(animation)
        }
    }
}
