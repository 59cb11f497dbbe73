/*
 * Holds the promo-code row's input, clear button, redeem button, hint and terms views, each found
 * once when the holder is built. All are non-null, so a layout missing any of these ids makes
 * construction throw.
 */
package app.promo

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.ui.widget.view.LoadingProgressButton
import com.google.android.material.textfield.TextInputEditText

class PromoCodeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val promoCodeInput: TextInputEditText = view.findViewById(R.id.promoCodeEdtext)
    val clearButton: ImageView = view.findViewById(R.id.clearBtn)
    val redeemButton: LoadingProgressButton = view.findViewById(R.id.redeemBtn)
    val hintView: TextView = view.findViewById(R.id.hintDesc)
    val termsView: TextView = view.findViewById(R.id.promoTermsTv)
}
