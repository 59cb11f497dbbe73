/*
 * Enables the redeem button only while the promo code input holds at least one character.
 */
package app.promo

import android.text.Editable

import app.ui.AfterTextChangedWatcher

class ButtonEnableWatcher(private val holder: PromoCodeViewHolder) : AfterTextChangedWatcher() {

    override fun afterTextChanged(editable: Editable) {
        holder.redeemButton.isEnabled = editable.isNotEmpty()
    }
}
