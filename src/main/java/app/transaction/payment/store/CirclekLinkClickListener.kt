/*
 * Click listener that opens an external store-locator web page in the viewer app chosen by the
 * system, using the section's context.
 */
package app.transaction.payment.store

import android.content.Intent
import android.net.Uri
import android.view.View

class CirclekLinkClickListener(private val parent: CirclekPaymentSection) : View.OnClickListener {
    override fun onClick(view: View) {
        val url = "http://www.circlek.hk/en/store"
        parent.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
