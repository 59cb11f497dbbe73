/*
 * Sends the trimmed promo code text and the app's customer code to the redeem API. The result is
 * not returned here: it reaches the adapter's view model through RedeemResultListener.
 */
package app.promo

import android.view.View

import com.fenritro.emqapp2.EmqApplication
import com.fenritro.emqapp2.data.api.ApiManager
import com.fenritro.emqapp2.data.api.out.PromoCodeData

class RedeemClickListener(val holder: PromoCodeViewHolder, val adapter: DiscountAdapter) : View.OnClickListener {

    override fun onClick(v: View?) {
        val viewModel = adapter.viewModel
        val input = holder.promoCodeInput
        val promoCode = input.editableText.toString().trim()
        val customerCode = EmqApplication.getInstance()!!.customerCode
        ApiManager.getInstance().redeemPromoCode(customerCode, PromoCodeData(promoCode), RedeemResultListener(viewModel))
    }
}
