/*
 * Click listener that opens the store's external inquiry web page through an ACTION_VIEW intent
 * started from the parent view's context.
 */
package app.transaction.payment.store

import android.content.Intent
import android.net.Uri
import android.view.View

class FamilyInquiryClickListener(private val parent: FamilyMartPaymentView) : View.OnClickListener {
    override fun onClick(view: View) {
        parent.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.family.com.tw/marketing/inquiry.aspx")))
    }
}
