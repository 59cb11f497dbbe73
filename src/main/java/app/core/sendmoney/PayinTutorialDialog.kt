/*
 * Non-cancelable bottom sheet that shows a pay-in tutorial for the given payment type. All the
 * work happens in init: the close button dismisses the sheet, and a layout is chosen from the
 * payment type and a feature toggle read from shared preferences. The chosen layout is inflated
 * into the scroll container, and unknown types leave it empty.
 */
package app.core.sendmoney

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.ScrollView
import app.util.SharePrefsUtil
import com.fenritro.emqapp.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import timber.log.Timber

class PayinTutorialDialog(context: Context,
                          val paymentType: String) : BottomSheetDialog(context) {

    init {
        setContentView(R.layout.dialog_common_bottom_sheet)
        // With cancel turned off, back presses and outside touches do not close the sheet, only
        // the close button does.
        setCancelable(false)
        findViewById<ImageView>(R.id.closeBtn)!!.setOnClickListener(CloseClickListener(this))

        val appPreference = SharePrefsUtil.getInstance(this.context)
        // A missing version or toggle counts as off.
        val ibonBarcode =
          appPreference.version?.feature_toggle?.ibon_barcode ?: false
        Timber.d("enable711Barcode: $ibonBarcode")

        val tutorial: Int? = when (paymentType) {
            "tsb-family-mart-payin" -> R.layout.transaction_payment_hilife_tutorial
            "ibon-payin" -> if (ibonBarcode) R.layout.transaction_payment_hilife_tutorial
            else R.layout.transaction_payment_ibon_tutorial
            "hilife-payin" -> R.layout.transaction_payment_hilife_tutorial
            else -> null
        }
        if (tutorial != null) {
            val inflater = LayoutInflater.from(this.context)
            val view = inflater.inflate(tutorial, null, false)
            // Two types replace the image in the shared layout. The toggle-dependent type does so
            // only when the toggle is on and otherwise keeps its own layout unchanged.
            when (paymentType) {
                "tsb-family-mart-payin" -> view?.findViewById<ImageView>(R.id.tutorialImg)
                    ?.setImageResource(R.drawable.emq_tutorial_familymart)
                "ibon-payin" -> if (ibonBarcode) {
                    view?.findViewById<ImageView>(R.id.tutorialImg)
                        ?.setImageResource(R.drawable.emq_tutorial_seven_evelen)
                }
            }
            findViewById<ScrollView>(R.id.tutorialContainerLayout)!!.addView(view)
        }
    }
}
