/*
 * Opens a fixed HiLife store-lookup web page in whichever app handles ACTION_VIEW, using the
 * context of the HiLifePaymentView held in fragment.
 */
package app.transaction.payment.store

import android.content.Intent
import android.net.Uri
import android.view.View

class HiLifeStoreLinkListener(val fragment: HiLifePaymentView) : View.OnClickListener {
    override fun onClick(v: View?) {
        val url = "http://www.hilife.com.tw/storeInquiry_street.aspx"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        fragment.context.startActivity(intent)
    }

}
