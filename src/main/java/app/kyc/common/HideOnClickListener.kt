/*
 * Shared stateless listener that hides whichever view was clicked by setting it GONE.
 */
package app.kyc.common

import android.view.View

object HideOnClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        v.visibility = View.GONE
    }

}
