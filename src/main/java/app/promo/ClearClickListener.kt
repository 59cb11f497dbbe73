/*
 * Clicking empties the promo code input's text, skipping the call when the text is null.
 */
package app.promo

import android.view.View

class ClearClickListener(private val holder: PromoCodeViewHolder) : View.OnClickListener {

    override fun onClick(v: View?) {
        holder.promoCodeInput.text?.clear()
    }
}
