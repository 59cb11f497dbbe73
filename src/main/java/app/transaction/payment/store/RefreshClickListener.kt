/*
 * Click listener that runs the parent view's refreshAction on each tap.
 */
package app.transaction.payment.store

import android.view.View

class RefreshClickListener(private val parent: FamilyMartPaymentView) : View.OnClickListener {
    override fun onClick(view: View) {
        parent.refreshAction.invoke()
    }
}
