/*
 * Click handler that opens a fixed web page through an ACTION_VIEW intent, started from the
 * context of the given IbonPaymentView.
 */
package app.transaction.payment.store

import android.content.Intent
import android.net.Uri
import android.view.View

internal class FindPaymentClickListener(val payment: IbonPaymentView) : View.OnClickListener {

    override fun onClick(view: View) {
        val parsedUri = Uri.parse("https://www.ibon.com.tw/retail_inquiry.aspx#gsc.tab=0")
        val intent = Intent(Intent.ACTION_VIEW, parsedUri)
        payment.context.startActivity(intent)
    }
}
