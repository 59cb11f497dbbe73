/*
 * Opens the promotions help web page with an ACTION_VIEW intent when clicked. The page address is
 * built from the baseUrl and promoCode values passed in.
 */
package app.promo

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View

class PromoHelpLinkListener(private val adapter: DiscountAdapter, private val baseUrl:String, private val promoCode: String) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The adapter's context must be an Activity, or this cast throws.
        val context = adapter.context as Activity
        val url = String.format("https://transfer.example/%s/help/promotions/%s#what-should-i-know-about-your-promotional-code", baseUrl, promoCode)
        val openUrlIntent = Intent(Intent.ACTION_VIEW)
        openUrlIntent.data = Uri.parse(url)
        context.startActivity(openUrlIntent)
    }
}
