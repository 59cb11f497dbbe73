/*
 * Click handler that opens a payment method's FAQ page, from the activity it was built with, in
 * whatever app handles ACTION_VIEW for the URL.
 */
package app.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import com.fenritro.emqapp2.ui.recipient2.layoutmodel.Method

class HelpLinkClickListener(private val method: Method,
                            private val activity: Activity)
    : View.OnClickListener {

    override fun onClick(v: View?) {
        // A faqUrl starting with "http", which includes "https", is used as a full URL; anything
        // else is appended to the fixed help base.
        val url = if (method.faqUrl.startsWith("http")) {
            method.faqUrl
        } else {
            "https://www.moneyapp.example/help/" + method.faqUrl
        }

        activity.startActivity(Intent(Intent.ACTION_VIEW).setData(Uri.parse(url)))
    }
}
